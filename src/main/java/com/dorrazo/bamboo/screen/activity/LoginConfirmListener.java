/*
 * Handles a dialog button press by handing the stored login response to the activity's
 * dealLoginSucceedGoto, then dismissing the dialog. The which argument is ignored, so any button
 * behaves the same.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;

class LoginConfirmListener implements DialogButtonListener {
    final TradingLoginActivity activity;
    final FixLoginResBean bean;

    LoginConfirmListener(TradingLoginActivity activity, FixLoginResBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onButtonClick(View view, View view1, int which, Dialog dialog) {
        activity.dealLoginSucceedGoto(bean);
        dialog.dismiss();
    }
}
