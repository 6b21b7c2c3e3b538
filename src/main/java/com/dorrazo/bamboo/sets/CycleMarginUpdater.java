/*
 * Runnable that raises the root layout's bottom margin to the input panel's height and requests
 * layout so the new margin applies.
 */
package com.dorrazo.bamboo.sets;

class CycleMarginUpdater implements Runnable {
    final SelectActiveCycleActivity activity;

    CycleMarginUpdater(SelectActiveCycleActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.rootParams.bottomMargin = activity.inputPopup.getPanelHeight();
        activity.rootLayout.requestLayout();
    }
}
