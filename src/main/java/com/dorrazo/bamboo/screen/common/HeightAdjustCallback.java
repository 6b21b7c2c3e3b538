/*
 * After the host's dismissal callback fires, it repositions the toolbar popup using 5 dp in pixels
 * and that margin plus the type button's height; at density 3.0 with a 120 px button, this passes
 * 15 and 135.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

class HeightAdjustCallback extends PanelHost.DismissCallback {
    final DrawLineToolBar slider;

    HeightAdjustCallback(DrawLineToolBar panel, PanelHost popup) {
        popup.super();
        this.slider = panel;
    }

    @Override
    public void onDismissed(Bundle args, View buttonView) {
        this.slider.updatePopupPosition(
                (int) (DeviceInfo2.displayMetrics.density * 5),
                (int) (DeviceInfo2.displayMetrics.density * 5 + this.slider.typeButton.getHeight()));
    }
}
