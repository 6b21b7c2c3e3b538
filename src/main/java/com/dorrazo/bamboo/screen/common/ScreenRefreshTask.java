/*
 * When run, re-shows the layout's buttons popup with its stored popupView, at offsets 0 and 0 with
 * the flag true.
 */
package com.dorrazo.bamboo.screen.common;

class ScreenRefreshTask implements Runnable {
    final DrawLineLayout layout;

    ScreenRefreshTask(DrawLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.showButtonsPopup(this.layout.popupView, 0, 0, true);
    }
}
