/*
 * Back-button dialog handler for CondiLoseBeforeActivity: it closes the dialog first and only then
 * calls the activity's back(), so the dialog is gone before the page leaves.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 返回上一级按钮 弹窗点击【返回】按钮
 */
class CancelBackDialogListener implements DialogButtonListener {
    /** 接收参数：外部类 */
    final CondiLoseBeforeActivity activity;

    CancelBackDialogListener(CondiLoseBeforeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        activity.back();
    }
}
