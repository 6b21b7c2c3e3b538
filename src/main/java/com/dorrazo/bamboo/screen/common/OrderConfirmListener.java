/*
 * Handles the yes choice in the order-size prompt. It logs the choice, sets the owner layout's
 * clickResult to "goon", asks the layout to add the draw-line condition for the stored order, and
 * then closes the dialog.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;

/**
 * 下单手数提示对话框中用户选择“是”时的处理
 */
class OrderConfirmListener implements DialogButtonListener {
    final DrawLineLayout owner;
    final TradeOrder chart;

    OrderConfirmListener(DrawLineLayout layout, TradeOrder order) {
        owner = layout;
        chart = order;
    }

    @Override
    public void onAction(View v, View view, int resultCode, Dialog dialog) {
        AppLogger.enqueueLog("Trade", "Condition", "添加画线下单弹出下单手数提示对话框:用户选择-是");

        owner.clickResult = "goon";
        owner.addDrawLineCondition(chart);
        // The dialog closes only after addDrawLineCondition returns, so if that call throws, the
        // dialog stays open.
        dialog.dismiss();
    }
}
