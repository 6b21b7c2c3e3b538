/*
 * Dialog button handler for manual password login on the fingerprint screen. It checks the typed
 * password; if valid, it logs the attempt, closes the dialog and asks the trading login activity
 * to log in with account, password and company ID.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 指纹登录界面，手动输入密码后确认登录的回调
 */
class PasswordConfirmListener implements DialogButtonListener {

    final String account;

    final String companyId;

    final EditText passwordInput;

    final FingerprintLoginFragment fragment;

    PasswordConfirmListener(FingerprintLoginFragment fingerprintLoginFragment, EditText editText, String accountCode, String companyId) {
        this.fragment = fingerprintLoginFragment;
        this.passwordInput = editText;
        this.account = accountCode;
        this.companyId = companyId;
    }

    @Override
    public void onButtonClick(View viewTouch, View viewClick, int which, Dialog dialog) {
        // Spaces at both ends are trimmed before every check, so a password of only spaces counts
        // as empty.
        String pwd = this.passwordInput.getText().toString().trim();
        if (pwd.equals("")) {
            this.fragment.showMessage(MyApplication.getAppContext().getString(R.string.please_inputPassword), 2000);
        } else if (pwd.length() >= 17) {
            this.fragment.showMessage(this.fragment.getString(R.string.tradeLoginPasswordOverflow).replace(this.fragment.getString(R.string.specail_1), "17"), 2000);
        } else {
            AppLogger.enqueueLog("Trade", "TradeLogin", AppUtils.newStringBuilder("指纹登录界面，手动输入密码登录").append(this.account).toString());
            // The user-password flag is set on the activity before the login call, and both
            // require a TradingLoginActivity host.
            dialog.dismiss();
            ((TradingLoginActivity) this.fragment.getActivity()).userPass = true;
            ((TradingLoginActivity) this.fragment.getActivity()).loginFingrPrint(this.account, pwd, this.companyId);
        }
    }
}
