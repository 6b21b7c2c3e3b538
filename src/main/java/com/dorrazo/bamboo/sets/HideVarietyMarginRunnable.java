/*
 * Sets the grid's bottom margin to the popup panel's height so the panel does not cover it.
 * DialogPositiveListener sets the margin back to zero.
 */
package com.dorrazo.bamboo.sets;

class HideVarietyMarginRunnable implements Runnable {
    final ConfigSetHideVarietyActivity activity;

    HideVarietyMarginRunnable(ConfigSetHideVarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gridParams.bottomMargin = activity.popupWindow.getPanelHeight();
        activity.gridRoot.requestLayout();
    }
}
