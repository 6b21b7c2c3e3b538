/*
 * Confirm-button handler for a condition-order dialog: it hides the soft keyboard, then sends the
 * stored bundle as request 39 when operateType is 2, or as 32 for any other value. It closes the
 * dialog only after the request call returns.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 条件单操作确认对话框的按钮监听
 */
class ConditionOperateDialogListener implements DialogButtonListener {

    final ConditionAddAndModActivity activity;
    final int operateType;
    final Bundle bundle;

    ConditionOperateDialogListener(ConditionAddAndModActivity activity, int operateType, Bundle bundle) {
        this.activity = activity;
        this.operateType = operateType;
        this.bundle = bundle;
    }
    @Override
    public void onButtonClick(View v, View pLayout, int flag, Dialog d) {
        activity.dismissInputMethod();
        if (2 == operateType) {
            activity.requestConditionOperate(39, bundle);
        } else {
            activity.requestConditionOperate(32, bundle);
        }
        d.dismiss();
    }
}
