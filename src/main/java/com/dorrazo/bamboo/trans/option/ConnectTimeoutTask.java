/*
 * Timer task for a control-monitor connection that takes too long. It posts a dialog cancel to the
 * UI thread of the current option or chart activity and clears
 * AppConstants.isConnectingControlMonitor. It shows a short timeout message when showToast is set
 * and always writes the timeout to the log.
 */
package com.dorrazo.bamboo.trans.option;

import android.content.Context;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;

import app.common.log.AppLogger;

final class ConnectTimeoutTask extends TimerTask {
    final Context context;
    final boolean showToast;

    ConnectTimeoutTask(final Context context, final boolean showToast) {
        this.context = context;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        Context tempContext = BambooTradingService.currentContext;
        // run() executes on the Timer's background thread, so dismissing the dialog is handed to
        // runOnUiThread. Any other current context gets no dialog handling.
        if (tempContext instanceof MarketOptionActivity || tempContext instanceof WatchChartTakeOrderActivity) {
            ((BaseActivity) tempContext).runOnUiThread(new ProgressDialogCanceller(this));
        }

        AppConstants.isConnectingControlMonitor = false;
        if (showToast) {
            TradeUtils.showMinMessage(
                Toast.LENGTH_SHORT,
                BambooTradingService.currentContext,
                MyApplication.getAppContext().getString(R.string.connect_controlMonitor_timeOut),
                2000,
                0
            );
        }
        // Logged whether or not the toast was shown.
        AppLogger.enqueueLog("Other", "Other", MyApplication.getAppContext().getString(R.string.connect_controlMonitor_timeOut));
    }
}
