/*
 * Confirms a password change from a prompt dialog. It clears the stored error flag, stores the
 * trade user and keeps the new password on the activity. It then shows progress and sends the
 * change through the futures or shares path before closing the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 修改密码确认按钮监听器：发送修改密码请求以完成密码变更
 */
class ChangePasswordConfirmListener implements DialogButtonListener {
    final ModifyPasswordActivity activity;
    final String newPassword;
    final String oldPassword;

    ChangePasswordConfirmListener(ModifyPasswordActivity activity, String newPassword, String oldPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public void onButtonClick(View thisDialog, View cancelLayout, int nowIndex, Dialog nowDialog) {
        AppLogger.enqueueLog("Trade", "Other", "用户点击提示对话框，确定修改密码，修改类型：" + activity.fundOrTrade);
        AppUtils.putBoolean(activity.MODIFYPWDERROE_TRADEKEY, false);
        AppUtils.putString(activity.MODIFYPWDUSER_KEY, activity.tradeUser);
        activity.password = newPassword;
        activity.showProgressDialog();
        // Only the exact value "futures" takes the futures request, and any other optionType goes
        // to the shares request with the same arguments.
        if (activity.optionType.equals("futures")) {
            activity.dealFuturesChangePass(oldPassword, newPassword, activity.fundOrTrade);
        } else {
            activity.dealSharesChangePass(oldPassword, newPassword, activity.fundOrTrade);
        }
        nowDialog.dismiss();
    }
}
