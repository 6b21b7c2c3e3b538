package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.keyboard.KeyCallback;

class FundPwdAutoConfirmListener implements KeyCallback {
    final PasswordTouchListener fundPwdHolder;

    FundPwdAutoConfirmListener(PasswordTouchListener passwordTouchListener) {
        this.fundPwdHolder = passwordTouchListener;
    }

    @Override
    public void onDoneKey(int i) {
        // The keyboard's done key acts as a tap on the fund password confirm button.
        this.fundPwdHolder.activity.btn_sure_fundpwd.callOnClick();
    }
}
