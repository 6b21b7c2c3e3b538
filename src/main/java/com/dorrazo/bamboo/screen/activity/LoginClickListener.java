package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.dialog.DialogButtonListener;

/**
 * 密码对话框的登录：密码为空或超长时提示，否则关闭对话框并以该账号登录
 */
class LoginClickListener implements DialogButtonListener {
    final SelectTradingAccountActivity activity;
    final EditText passEdit;
    final String account;
    final String company;

    LoginClickListener(SelectTradingAccountActivity activity, EditText passEdit, String account, String company) {
        this.activity = activity;
        this.passEdit = passEdit;
        this.account = account;
        this.company = company;
    }

    @Override
    public void onConfirm(View v, View btn, int type, Dialog dialog) {
        String psw = passEdit.getText().toString().trim();
        if (psw.equals("")) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.please_inputPassword), 2000);
        } else if (psw.length() >= 17) {
            String theFailure = activity.getString(R.string.tradeLoginPasswordOverflow);
            activity.showMyCusttomToast(theFailure.replace(activity.getString(R.string.specail_1), "17"), 2000);
        } else {
            dialog.dismiss();
            activity.loginChangeAccount(account, psw, company);
        }
    }
}
