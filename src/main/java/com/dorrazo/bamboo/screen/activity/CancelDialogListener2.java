/*
 * Cancel button handler for a confirmation dialog: it logs the user's cancel choice as an
 * operation and dismisses the dialog, leaving the owner's state untouched.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class CancelDialogListener2 implements DialogButtonListener {
    CancelDialogListener2(ActivityConfirmClickListener activityConfirmClickListener) {
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        AppLogger.logOperate("Command|弹出确认对话框:用户选择-取消");
        dialog.dismiss();
    }
}
