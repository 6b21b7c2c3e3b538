/*
 * Timer task that posts message 8 to the activity's popupHandler, then cancels the shared
 * AppConstants.popupTimer so it schedules nothing further.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.TimerTask;

/**
 浮层定时任务：通知页面并释放定时器
 */
class CancelPopupTimerTask extends TimerTask {
    /** 接收外部类 */
    final WatchChartTakeOrderActivity activity;

    CancelPopupTimerTask(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.popupHandler.sendEmptyMessage(8);
        // 释放定时器
        AppConstants.popupTimer.cancel();
        // Nulling the static field marks that no popup timer is held any more.
        AppConstants.popupTimer = null;
    }
}
