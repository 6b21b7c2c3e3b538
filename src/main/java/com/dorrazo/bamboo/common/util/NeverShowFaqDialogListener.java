/*
 * FAQ dialog button callback. When the shared AppHelper.faqShouldShow flag is false, it stores
 * false under alway_showFAQdialog and shows the nevershow_tip message on the trading service's
 * current context. In every case it then dismisses the dialog.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.common.base.AppPreferences;
import app.dialog.DialogButtonListener;

/**
 * FAQ对话框“不再显示”按钮：记录不再显示并提示，然后关闭对话框
 */
final class NeverShowFaqDialogListener implements DialogButtonListener {

    @Override
    public void onDialogResult(View customView, View msgLay, int resultCode, Dialog dialog) {
        if (!AppHelper.faqShouldShow) {
            AppPreferences.saveBooleanFlag("alway_showFAQdialog", false);
            Context ctx = BambooTradingService.currentContext;
            TradeUtils.showMinMessage(0, ctx, ctx.getString(R.string.nevershow_tip), 3000, 0);
        }
        dialog.dismiss();
    }
}
