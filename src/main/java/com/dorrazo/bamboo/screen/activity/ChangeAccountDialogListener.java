/*
 * Handles confirmation of the account-switch prompt. It reads a three-entry parameter array and
 * either asks the user for a password or logs in directly with a decrypted stored password. On a
 * decryption failure it falls back to the password prompt.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.common.utils.AesEcryption;

//切换账号的提示框
class ChangeAccountDialogListener implements DialogButtonListener {
    private final AccountSwitchItemClickListener holder;

    /**
     * Indexed 0 to 2. Entry 2 is an encrypted hex string, or null or empty. Entries 0 and 1 are
     * passed to the two activity calls in opposite order, so keep that order when changing either
     * call.
     */
    private final String[] params;

    ChangeAccountDialogListener(AccountSwitchItemClickListener holder, String[] params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onDialogButtonClick(View v, View seg1, int which, Dialog dialog) {
        AppLogger.logOperate("Command|切换账号提示存在未完成指令，用户点击确认");
        // 有密码的话就直接登录，没有需要输入密码
        if ((params[2] == null) ||
                params[2].equals("")) {
            // With no stored password the user must type one; the direct login path is skipped.
            holder.activity.showPutPassWordDialog(params[1],
                    params[0]);
        } else {
            // A decryption failure is logged and the password is asked for; the dialog is still
            // closed.
            try {
                // A hex decoding or key failure throws here and lands in the catch below, so
                // loginChangeAccount never runs with a bad password.
                String posw = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER",
                        params[2]);
                holder.activity.loginChangeAccount(params[0], posw,
                        params[1]);
            } catch (Exception e) {
                AppUtils.logConcatObject(
                        "交易界面切换账号，密码解密异常：", e,
                        "Trade",
                        "TradeLogin");
                holder.activity.showPutPassWordDialog(params[1],
                        params[0]);
            }
        }
        // Runs on every path, including after the decryption failure, so the prompt never stays
        // open.
        dialog.dismiss();
    }
}
