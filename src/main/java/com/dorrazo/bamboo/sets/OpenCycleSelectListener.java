/*
 * Opens the cycle selection screen for a result under request code 1, plays the forward transition
 * and logs function counter 27.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

import app.trade.util.TradeConditionSync;

class OpenCycleSelectListener implements View.OnClickListener {
    final ActiveCycleSettingActivity activity;

    OpenCycleSelectListener(ActiveCycleSettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectActiveCycleActivity.class);
        // The chosen cycles return to this activity's result handling under request code 1.
        activity.startActivityForResultImpl(intent, 1);
        activity.animationActivityGoNext();
        TradeConditionSync.logFuncTimes(27);
    }
}
