/*
 * Keyboard callback for the trade password: the done key, whatever code it passes, clicks
 * btn_sure_tradepwd on the activity held by the PasswordTouchListener, which runs that button's
 * own click handler.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.keyboard.KeyCallback;

class TradePwdSureListener implements KeyCallback {
    final PasswordTouchListener tradePwdHolder;

    TradePwdSureListener(PasswordTouchListener passwordTouchListener) {
        this.tradePwdHolder = passwordTouchListener;
    }

    @Override // com.dorrazo.bamboo.screen.common.keyboard.KeyCallback
    public void onDoneKey(int i) {
        this.tradePwdHolder.activity.btn_sure_tradepwd.callOnClick();
    }
}
