/*
 * Collapses the expanded delete layout when a touch lands outside the panel's window. Outside
 * touches are always consumed; any other event returns false so normal handling continues.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.MotionEvent;
import android.view.View;

class TradePanelTouchListener implements View.OnTouchListener {
    final DrawLineLayout panel;

    TradePanelTouchListener(DrawLineLayout layout) {
        this.panel = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent mm) {
        if (mm.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // addMenuShown is cleared after collapsing, so later outside touches do nothing more.
            if (this.panel.addMenuShown) {
                this.panel.collapseDeleteLayout();
                this.panel.addMenuShown = false;
            }
            return true;
        }
        return false;
    }
}
