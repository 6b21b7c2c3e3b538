/*
 * In click mode 1, a click toggles the depth button only while it is unchecked, so the click can
 * only turn it on. Other modes do nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class DepthToggleOffClickListener implements android.view.View.OnClickListener {

    final ToggleButtonDepth depthView;

    DepthToggleOffClickListener(ToggleButtonDepth toggleButtonDepth) {
        depthView = toggleButtonDepth;
    }

    @Override
    public void onClick(View view) {
        if (depthView.clickMode == 1) {
            if (!depthView.checked) {
                depthView.toggle();
            }
        }
    }
}
