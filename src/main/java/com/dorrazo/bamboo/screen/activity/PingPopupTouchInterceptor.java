/*
 * Closes the close/reverse direction popup on WatchChartTakeOrderActivity when a touch falls
 * outside it. It then clears the activity's field and writes an operation log entry. It returns
 * false in every case, so the touch is never consumed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.common.log.AppLogger;

/**
 * 功能 : 点击浮动选择框外部时关闭平仓/反手方向选择框
 */
class PingPopupTouchInterceptor implements View.OnTouchListener {

    private final WatchChartTakeOrderActivity activity;

    PingPopupTouchInterceptor(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // The local copy is used for the checks; the dismiss and the reset go through the
            // activity field.
            PopupWindow pingDirectionPop = activity.pingDirectionPop;
            if (null != pingDirectionPop && pingDirectionPop.isShowing()) {
                activity.pingDirectionPop.dismiss();
                // After the reset, repeated outside touches fail the null check, so the popup is
                // not dismissed again and no log line is written.
                activity.pingDirectionPop = null;
                AppLogger.logOperate("Command|点击浮动选择框外面：平仓/反手方向浮动选择框消失");
            }
        }
        return false;
    }
}
