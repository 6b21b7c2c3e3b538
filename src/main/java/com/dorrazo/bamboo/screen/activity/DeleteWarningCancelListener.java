/*
 * Cancel action of the delete-all-triggered-warnings confirm dialog: it logs the user's "no"
 * choice and dismisses the dialog, deleting nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class DeleteWarningCancelListener implements DialogButtonListener {
    DeleteWarningCancelListener(DeleteAllTriggeredClickListener2 listener) {
    }

    @Override
    public void onButtonClick(View v, View v1, int which, Dialog dialog) {
        AppLogger.enqueueLog("App", "Warning", "删除所有已触发预警提示对话框:用户选择-否");
        dialog.dismiss();
    }
}
