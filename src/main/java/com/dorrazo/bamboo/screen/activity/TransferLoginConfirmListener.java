/*
 * Confirm button of the bank-futures re-login dialog on the transfer screen: it dismisses the
 * dialog, sends request 79 to the trading service, shows a progress dialog and starts the
 * activity's task.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class TransferLoginConfirmListener implements DialogButtonListener {
    final TransferMoneyActivity activity;

    TransferLoginConfirmListener(TransferMoneyActivity transferMoneyActivity) {
        this.activity = transferMoneyActivity;
    }

    @Override
    public void onButtonClick(View clickedView, View confirmButton, int clickedButtonType, Dialog dialog) {
        dialog.dismiss();
        // Any exception from starting the service, showing the dialog or starting the task is
        // swallowed, so the log entry below is written either way.
        try {
            Intent intent = new Intent(this.activity, BambooTradingService.class);
            intent.putExtra("request", 79);
            this.activity.startService(intent);
            this.activity.showProgressDialog("正在登录银期席位", true, false);
            this.activity.startTask();
        } catch (Exception e) {
        }
        AppLogger.enqueueLog("Trade", "Transfer", "银期独立连接，点击重新登录按钮");
    }
}
