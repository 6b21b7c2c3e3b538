/*
 * Answers the "yes" button of the same quantity prompt by logging, asking the owning
 * DrawLineLayout to save, and closing the dialog.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 画线下单条件弹出对话框 - "是"按钮监听器
 * 用户点击"是"后执行下单操作并关闭对话框
 */
class ConditionDialogYesListener implements DialogButtonListener {
    final DrawLineLayout owner;

    ConditionDialogYesListener(DrawLineLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view, View anchor, int which, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "Condition", "添加画线下单弹出下单手数提示对话框:用户选择-是");
        // 用户确认下单手数，执行实际下单
        owner.save("showErrorDialog()");
        dialog.dismiss();
    }
}
