/*
 * Touch listener that closes the mini popup on WatchChartTakeOrderActivity when a touch lands
 * outside it. It also clears the activity's reference, and it never consumes the event.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;

import app.common.log.AppLogger;

/**
 * 功能 : 点击外部时关闭miniPopup
 */
class MiniPopupTouchListener4 implements View.OnTouchListener {

    private final WatchChartTakeOrderActivity activity;

    MiniPopupTouchListener4(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Only outside touches are acted on; every other action passes through untouched.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (null != activity.miniPopup && activity.miniPopup.isShowing()) {
                    activity.miniPopup.dismiss();
                    // With the field set to null, a later outside touch finds no popup and does
                    // nothing.
                    activity.miniPopup = null;
                }
            }
        } catch (Exception e) {
            // An exception is logged and the method still returns false.
            AppLogger.logException("miniPopup取消报错", e, true);
        }
        return false;
    }
}
