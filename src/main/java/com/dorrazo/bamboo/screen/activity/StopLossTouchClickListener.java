/*
 * On click, opens the repair page through AppHelper from the stop-loss touch screen, passing the
 * fixed argument "6".
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class StopLossTouchClickListener implements View.OnClickListener {
    final StopLossOrderTouchActivity activity;

    StopLossTouchClickListener(StopLossOrderTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.openRepairPage(activity, "6");
    }
}
