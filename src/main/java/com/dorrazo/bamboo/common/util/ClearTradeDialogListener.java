/*
 * Button callback that, whatever the result code, opens the repair page with the argument "3" on
 * the trading service's current context and then dismisses the dialog.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.dialog.DialogButtonListener;

/**
 * 对话框按钮回调：打开修复页面后关闭对话框
 */
final class ClearTradeDialogListener implements DialogButtonListener {

    @Override
    public void onDialogResult(View customView, View msgLay, int resultCode, Dialog dialog) {
        AppHelper.openRepairPage(BambooTradingService.currentContext, "3");
        dialog.dismiss();
    }
}
