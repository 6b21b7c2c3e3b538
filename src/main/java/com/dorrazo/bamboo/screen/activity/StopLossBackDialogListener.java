package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 禁止使用条件单的提示框点确定：关掉提示框并退出本页。
 */
class StopLossBackDialogListener implements DialogButtonListener {
    final StopLossOrderActivity activity;

    StopLossBackDialogListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, View btn, int type, Dialog dialog) {
        dialog.dismiss();
        activity.closeThisPage();
    }
}
