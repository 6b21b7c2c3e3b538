/*
 * Re-login button handler for the transfer screen. It dismisses the dialog, sends the trading
 * service an intent with request code 79, shows a progress dialog and starts the activity's task,
 * then logs the click.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class RelogTransferListener implements DialogButtonListener {
    final TransferMoneyActivity activity;

    RelogTransferListener(TransferMoneyActivity transferMoneyActivity) {
        this.activity = transferMoneyActivity;
    }

    @Override
    public void onButtonClick(View view, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        // Any exception from starting the service, the progress dialog or the task is caught and
        // ignored, so the log line below is still written.
        try {
            Intent intent = new Intent(this.activity, BambooTradingService.class);
            intent.putExtra("request", 79);
            this.activity.startService(intent);
            this.activity.showProgressDialog("正在登录银期席位", true, false);
            this.activity.startTask();
        } catch (Exception unused) {
        }
        AppLogger.enqueueLog("Trade", "Transfer", "银期独立连接，点击重新登录按钮");
    }
}
