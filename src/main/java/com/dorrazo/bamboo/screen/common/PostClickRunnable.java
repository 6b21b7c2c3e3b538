/*
 * Replays a click on the toolbar's type button through its listener, then refreshes the button
 * states after that handler has run.
 */
package com.dorrazo.bamboo.screen.common;

class PostClickRunnable implements Runnable {
    final DrawLineToolBar panel;

    PostClickRunnable(DrawLineToolBar drawlinestylepanel) {

        panel = drawlinestylepanel;
    }

    @Override
    public void run() {
        panel.typeClickListener.onClick(panel.typeButton);
        panel.refreshButtonStates();
    }
}
