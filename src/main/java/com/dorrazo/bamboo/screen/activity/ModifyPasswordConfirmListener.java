/*
 * Confirm handler of the change-password prompt. It logs the choice, clears the saved error flag
 * and remembers the trading user. It then stores the new password on the activity, shows progress
 * and sends the change request before closing the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.dialog.DialogButtonListener;

class ModifyPasswordConfirmListener implements DialogButtonListener {
    final ModifyPasswordActivity activity;
    final String newPassword;           //新交易密码值
    final String oldPassword;           //老密码值

    ModifyPasswordConfirmListener(ModifyPasswordActivity activity, String newPassword, String oldPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    //确认按钮
    @Override
    public void onConfirm(View editPopup, View locker, int left, Dialog dlg) {
        AppLogger.enqueueLog("Trade", "Other", "用户点击提示对话框，确定修改模拟账号交易密码");
        AppUtils.saveBooleanPref(activity.MODIFYPWDERROE_TRADEKEY, false);
        AppUtils.saveStringPref(activity.MODIFYPWDUSER_KEY, activity.tradeUser);
        activity.password = newPassword;
        activity.showProgressDialog();
        // Session id "997" sends the request through the shares path, and every other id uses the
        // futures path; both pass the activity's fundOrTrade value.
        if (TraderManager.sessionId.equals("997")) {
            activity.dealSharesChangePass(oldPassword, newPassword, activity.fundOrTrade);
        } else {
            activity.dealFuturesChangePass(oldPassword, newPassword, activity.fundOrTrade);
        }
        dlg.dismiss();
    }
}
