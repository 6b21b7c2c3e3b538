/*
 * Click handler on the stop-loss order screen that opens risk management with the argument "5" and
 * then runs the activity's popup-up animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class StopLossOrderClickListener2 implements View.OnClickListener {
    final StopLossOrderActivity activity;

    StopLossOrderClickListener2(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRiskManagement(activity, "5");
        this.activity.animationPopupUp();
    }
}
