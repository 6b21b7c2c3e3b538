/*
 * Records that the user acknowledged a low service-fee balance warning, then may chain into the
 * additional notice before closing the dialog. The acknowledgement is stored as a timestamp in the
 * shared login preferences, keyed by the warning bean's balance and message.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.text.util.StringUtil;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;

class BalanceShortageKnownListener implements DialogButtonListener {
    final TradeMessageHandler owner;
    final FixReturnBalanceResBean balanceBean;

    BalanceShortageKnownListener(TradeMessageHandler handler, FixReturnBalanceResBean bean) {
        this.owner = handler;
        this.balanceBean = bean;
    }

    @Override
    public void onClick(View v, View clickedView, int action, Dialog dialog) {
        AppLogger.logOperate("Command|服务费充值卡余额不足对话框-用户选择我已知晓");
        SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
        // The key is the prefix plus balance plus message, so each distinct pair gets its own
        // timestamp; e.g. balance "12.5" and message "low" give "LackOfBalance12.5low".
        StringBuilder keyBuilder = StringUtil.newStringBuilder("LackOfBalance").append(balanceBean.getBalance()).append(balanceBean.getMessage());
        editor.putLong(keyBuilder.toString(), System.currentTimeMillis());
        editor.apply();

        String additionalNotice = balanceBean.getMarketValue();
        // Only the exact value "1" shows the notice; this path passes false, where the
        // authorization agree path passes true.
        if (!TextUtils.isEmpty(additionalNotice) && "1".equals(additionalNotice)) {
            AppLogger.enqueueLog("Quote", "Other", "服务费充值卡余额不足对话框-有附加通知进行显示");
            owner.showAddedNotice(balanceBean, false);
        }
        dialog.dismiss();
    }
}
