/*
 * Answers the "no" button of the line-drawing order quantity prompt: it logs the choice and closes
 * the dialog without placing anything.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 画线下单条件弹出对话框 - "否"按钮监听器
 * 用户点击"否"后关闭对话框
 */
class ConditionDialogNoListener2 implements DialogButtonListener {

    ConditionDialogNoListener2(DrawLineLayout owner) {
    }

    @Override
    public void onButtonClick(View view, View anchor, int qty, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "Condition", "添加画线下单弹出下单手数提示对话框:用户选择-否");
        // 用户选择否，关闭对话框
        dialog.dismiss();
    }
}
