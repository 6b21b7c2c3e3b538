package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 删除所有已触发条件单：点击【否】按钮
 */
class CancelDeleteTriggeredListener implements DialogButtonListener {

    CancelDeleteTriggeredListener(DeleteAllTriggeredClickListener parent) {
    }

    @Override
    public void onButtonClick(View v, View btn, int type, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "Condition", "删除所有已触发条件单提示对话框:用户选择-否");
        dialog.dismiss();
    }
}
