/*
 * Yes-button handler for the delete-all-triggered-conditions prompt. It logs the choice and asks
 * the parent listener's activity to run condition operation 33. It passes condiIsDelAll and
 * condiIsDelLoss both set to 1, then closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 删除所有已触发条件单：点击【是】按钮
 */
class DeleteTriggeredConditionsListener implements DialogButtonListener {
    /** 接收参数 */
    final DeleteAllTriggeredClickListener parent;

    DeleteTriggeredConditionsListener(DeleteAllTriggeredClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(View v, View btn, int type,
                  Dialog dialog) {
        AppLogger.enqueueLog("Trade","Condition","删除所有已触发条件单提示对话框:用户选择-是");
        Bundle b = new Bundle();
        b.putInt("condiIsDelAll", 1);
        b.putInt("condiIsDelLoss", 1);
        parent.activity.requestConditionOperate(
                33, b);
        dialog.dismiss();
    }
}
