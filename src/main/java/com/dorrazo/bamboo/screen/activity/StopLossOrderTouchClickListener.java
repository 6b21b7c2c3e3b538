/*
 * Click handler that opens the risk-management page through AppHelper, passing
 * StopLossOrderTouchActivity and the argument "5", then plays the activity's popup-up animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class StopLossOrderTouchClickListener implements View.OnClickListener {
    final StopLossOrderTouchActivity activity;

    StopLossOrderTouchClickListener(StopLossOrderTouchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppHelper.openRiskManagement(this.activity, "5");
        this.activity.animationPopupUp();
    }
}
