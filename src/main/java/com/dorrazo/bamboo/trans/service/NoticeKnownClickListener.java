/*
 * Records that the user acknowledged an additional notice, then clears the handler's warning flag
 * once the dialog closes.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.communication.trade.response.FixReturnBalanceResBean;

class NoticeKnownClickListener implements DialogButtonListener {
    final TradeMessageHandler owner;
    final FixReturnBalanceResBean balanceBean;
    final String noticeKey;

    NoticeKnownClickListener(TradeMessageHandler handler, FixReturnBalanceResBean bean, String key) {
        this.owner = handler;
        this.balanceBean = bean;
        this.noticeKey = key;
    }

    @Override
    public void onClick(View view, View clickedView, int action, Dialog dialog) {
        AppLogger.logOperate("Command|附加通知对话框-用户选择我已知晓");
        SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
        // This is plain concatenation of balance and notice key; e.g. balance "12.5" with key
        // "Notice" is stored under "12.5Notice", an entry separate from the balance-shortage key.
        String additionalKey = balanceBean.getBalance() + noticeKey;
        editor.putLong(additionalKey, System.currentTimeMillis());
        editor.apply();
        dialog.dismiss();
        // The flag is cleared after the dismiss, so checks such as the bill timer stop waiting on
        // this warning.
        owner.hasWarningShowing = false;
    }
}
