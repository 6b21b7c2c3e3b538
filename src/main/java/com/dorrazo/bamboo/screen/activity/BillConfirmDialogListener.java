/*
 * Handles the confirm button of the bill confirmation dialog. It closes the dialog and sends the
 * trading service a request carrying today's bill date. It then shows a progress dialog while the
 * request runs and logs the click.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.common.log.AppLogger;
import app.trade.util.DateUtil;
import app.trade.util.TradeConditionSync;
import app.dialog.DialogButtonListener;

/**
 * 账单确认对话框的按钮事件：请求确认账单。
 */
class BillConfirmDialogListener implements
        DialogButtonListener {

    final BillInquiryItemClickListener owner;

    BillConfirmDialogListener(BillInquiryItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(View view, View q, int i, Dialog dialog) {
        dialog.dismiss();

        // The bill date comes from the current time through the GMT+8 formatter, as eight digits
        // in the order year, month, day.
        String bill_date = DateUtil.formatNowGmt8("yyyyMMdd");
        // The activity of the item click listener that owns this dialog serves as the Context for
        // the service intent and shows the progress dialog.
        Intent intent = new Intent(owner.activity, BambooTradingService.class);
        intent.putExtra("request", 22);
        intent.putExtra("bill_date", bill_date);
        owner.activity.startService(intent);/* 发送服务请求消息 */
        owner.activity.showProgressDialog(); /* 打开数据提交提示框 */
        AppLogger.enqueueLog("Trade",
                "Bills", "点击立即确认按钮");
        TradeConditionSync.logFuncTimes(177);
    }

}
