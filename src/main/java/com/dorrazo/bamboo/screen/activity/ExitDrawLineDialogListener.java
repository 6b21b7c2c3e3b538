/*
 * Confirm callback of the no-positions prompt. Through the handler it was built with, it leaves
 * draw-line mode on the chart activity with the reason "no positions", then closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 无持仓提示对话框确认监听器
 * <p>
 * 点击时执行 exitDrawLine("no positions") 后关闭对话框
 * </p>
 */
class ExitDrawLineDialogListener implements DialogButtonListener {

    /**
     * 保存外部类引用
     */
    final WatchChartTakeOrderHandler2 owner;

    ExitDrawLineDialogListener(final WatchChartTakeOrderHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(final View button, final View target, final int buttonType, final Dialog dialog) {
        owner.activity.exitDrawLine("no positions");
        dialog.dismiss();
    }
}
