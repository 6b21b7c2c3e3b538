/*
 * Dialog button handler that only dismisses the dialog it is given; the activity passed to the
 * constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

// 弹出框按钮监听事件
class BaseActivityDialogListener implements DialogButtonListener {

    BaseActivityDialogListener(BaseActivity activity) {

    }

    @Override
    public void onConfirm(View view, View dependentView, int whichButton, Dialog dialog) {
        dialog.dismiss();
    }
}
