package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 交易登录页的清除按钮：清空账号和密码，光标回到账号框。
 */
class AccountClearClickListener implements View.OnClickListener {
    final TradingLoginActivity activity;

    AccountClearClickListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCurrUserData();
    }
}
