/*
 * Exits the application from a dialog button. It logs the exit text and dismisses the dialog, then
 * calls BambooUtil.exitApp with the service's shared current context and the value 8.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;

/**
 * 退出程序
 */
class ExitSoftDialogListener implements DialogButtonListener {
    final BambooTradingService service;

    ExitSoftDialogListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "Other", service.getString(R.string.exit_soft));
        dialog.dismiss();
        // 退出软件
        BambooUtil.exitApp(BambooTradingService.currentContext, 8);
        return;
    }

}
