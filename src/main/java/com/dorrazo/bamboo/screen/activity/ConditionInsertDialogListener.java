/*
 * Confirm handler for the exit prompt: it dismisses the dialog and then calls the activity's
 * back(), so the prompt is closed before the page is left.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

// 退出提示对话框
class ConditionInsertDialogListener implements DialogButtonListener {

    final ConditionInsertActivity activity;

    ConditionInsertDialogListener(ConditionInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view, View dependentView, int whichButton, Dialog dialog)// 监听事件
    {
        dialog.dismiss();
        activity.back();
    }
}
