/*
 * Closes the QR code screen. It logs the close command, sets
 * WatchChartTakeOrderActivity.needChange, logs out through BambooUtil and clears
 * TraderManager.isReconnecting, then finishes the activity with the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.trans.option.BambooUtil;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;

/**
 * OnClickListener for the close/return button in QRCodeActivity.
 */
class CloseAndReturnListener implements View.OnClickListener {
    final QRCodeActivity activity;

    CloseAndReturnListener(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The logged command is the activity flag with "_SB" appended.
        String command = activity.ACTIVITY_FLAG + "_SB";
        AppLogger.flush();
        AppLogger.logOperate("Command|" + command);
        WatchChartTakeOrderActivity.needChange = true;
        BambooUtil.logout(activity, true);
        TraderManager.isReconnecting = false;
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
