/*
 * Makes the custom keyboard's done key act as the trade-password confirm button by invoking that
 * button's click handler, whichever field id is reported.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.keyboard.KeyCallback;

class TradePwdSureCallback implements KeyCallback {
    final PasswordTouchListener host;

    TradePwdSureCallback(PasswordTouchListener host) {
        this.host = host;
    }

    @Override
    public void onDoneKey(int editId) {
        host.activity.btn_sure_simulate_tradepwd.callOnClick();
    }
}
