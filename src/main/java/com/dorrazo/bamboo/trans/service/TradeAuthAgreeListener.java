/*
 * Handles agreeing to trading data authorization: it sends the authorization request to the
 * trading service through a start-service intent, logs the saved user, may show the additional
 * notice, and closes the dialog.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;

class TradeAuthAgreeListener implements DialogButtonListener {
    final TradeMessageHandler owner;
    final FixReturnBalanceResBean balanceBean;

    TradeAuthAgreeListener(TradeMessageHandler handler, FixReturnBalanceResBean bean) {
        this.owner = handler;
        this.balanceBean = bean;
    }

    @Override
    public void onClick(View view, View clickedView, int action, Dialog dialog) {
        Intent authIntent = new Intent(BambooTradingService.currentContext, BambooTradingService.class);
        // The request code travels as an int extra; startService on the current context delivers
        // the intent to the service, starting it if needed.
        authIntent.putExtra("request", 0x42);
        BambooTradingService.currentContext.startService(authIntent);

        AppLogger.logOperate("Command|交易数据授权对话框-用户选择同意,发送交易数据授权请求:"
                + CloudManager.getSavedUser());

        String additionalNotice = balanceBean.getMarketValue();
        // Only the value "1" shows it; this path passes true, where the balance-shortage path
        // passes false.
        if (!TextUtils.isEmpty(additionalNotice) && "1".equals(additionalNotice)) {
            AppLogger.enqueueLog("Quote", "Other", "交易数据授权对话框-有附加通知进行显示");
            owner.showAddedNotice(balanceBean, true);
        }
        dialog.dismiss();
    }
}
