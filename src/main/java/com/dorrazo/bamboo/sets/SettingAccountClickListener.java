package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * 设置按钮：账号和密码都填了才以它们登录，否则提示
 */
class SettingAccountClickListener implements View.OnClickListener {
    final AccountSettingOfMarketInputActivity activity;

    SettingAccountClickListener(AccountSettingOfMarketInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = activity.accountEdit.getText().toString().trim();
        String password = activity.pwdEdit.getText().toString().trim();
        if (account.equals("")) {
            activity.tipErrorText.setVisibility(View.VISIBLE);
            activity.tipErrorText.setText(R.string.please_inputAccount);
        } else if (password.equals("")) {
            activity.tipErrorText.setVisibility(View.VISIBLE);
            activity.tipErrorText.setText(R.string.please_inputPassword);
        } else {
            activity.tipErrorText.setVisibility(View.GONE);
            activity.tempAccountName = account;
            activity.tempPassword = password;
            AccountSettingOfMarketInputActivity.loginWithInputAccount(activity);
        }
    }
}
