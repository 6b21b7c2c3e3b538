/*
 * Handles the help dialog's cancel button by logging the choice and dismissing the dialog. The
 * LogoActivity argument is accepted but not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 帮助对话框取消按钮点击事件的处理
 */
class HelpDialogCancelListener implements DialogButtonListener {

    HelpDialogCancelListener(LogoActivity activity) {
    }

    @Override
    public void onButtonClick(View view, View button, int index, Dialog dialog) {
        AppLogger.enqueueLog("Other", "Other", "帮助对话框：用户选择取消。");
        dialog.dismiss();
    }
}
