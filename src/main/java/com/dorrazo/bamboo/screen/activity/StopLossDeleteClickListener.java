/*
 * Click listener that forwards every click to StopLossOrderActivity.deleteMultipleStopLoss,
 * whatever view was clicked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class StopLossDeleteClickListener implements View.OnClickListener {

    final StopLossOrderActivity activity;

    StopLossDeleteClickListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.deleteMultipleStopLoss();
    }
}
