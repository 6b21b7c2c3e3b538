/*
 * Handles the continue button of the bank-futures login prompt. After dismissing the dialog it
 * starts BambooTradingService with request code 79, shows a progress dialog and calls startTask on
 * the handler's activity. Any exception from these steps is swallowed, and the log entry is
 * written either way.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class StartTradingServiceDialogListener implements DialogButtonListener {
    final TransferMoneyTimeoutHandler handler;

    StartTradingServiceDialogListener(TransferMoneyTimeoutHandler transferMoneyTimeoutHandler) {
        this.handler = transferMoneyTimeoutHandler;
    }

    @Override
    public void onButtonClick(View proxyView, View contentView, int viewType, Dialog dialog) {
        dialog.dismiss();
        try {
            Intent i = new Intent(this.handler.activity, BambooTradingService.class);
            i.putExtra("request", 79);
            this.handler.activity.startService(i);
            this.handler.activity.showProgressDialog("正在登录银期席位", true, false);
            this.handler.activity.startTask();
        } catch (Exception e) {
        }
        AppLogger.enqueueLog("Trade", "Transfer", "银期独立连接，点击继续登录按钮");
    }
}
