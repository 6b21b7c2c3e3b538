/*
 * Dialog button callback that logs the user's close choice through AppLogger and then dismisses
 * the dialog, whatever view or index was pressed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class CommandFailDialogCallback implements DialogButtonListener {
    CommandFailDialogCallback(DorrazoIndividualityActivity activity) {
    }

    @Override
    public void onConfirm(View view, View parent, int index, Dialog dialog) {
        AppLogger.logOperate("Command|弹出失败对话框:用户选择-关闭");
        dialog.dismiss();
    }
}
