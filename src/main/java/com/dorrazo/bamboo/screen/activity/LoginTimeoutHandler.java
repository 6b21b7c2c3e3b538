/*
 * Reacts only to message what 1. It shows the localized login-timeout text for 2000 ms, logs the
 * event under Trade/TradeLogin and cancels the activity's login progress dialog. Any other message
 * code is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Handler for login timeout message.
 */
class LoginTimeoutHandler extends Handler {

    final WatchChartTakeOrderActivity activity;

    LoginTimeoutHandler(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            TradeUtils.showMinMessage(0,
                    activity,
                    MyApplication.getAppContext().getResources().getString(R.string.loginTimeout),
                    2000,
                    0);
            AppLogger.enqueueLog("Trade", "TradeLogin", "登录超时");
            activity.cancelLoginProgressDialog("mHandler.handleMessage:1");
        }
    }
}
