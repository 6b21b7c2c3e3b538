/*
 * Clears the shared TradeConditionSync.syncing flag when the chart animation ends; the constructor
 * ignores the activity it receives.
 */
package com.dorrazo.bamboo.screen.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.trade.util.TradeConditionSync;

class ChartAnimationEndListener extends AnimatorListenerAdapter {
    ChartAnimationEndListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
    }

    public void onAnimationEnd(Animator animation) {
        TradeConditionSync.syncing = false;
    }
}
