/*
 * Skip-button handler for the prompt that offers fingerprint login after a successful trading
 * login. It logs the skip and continues the post-login flow with the login response bean captured
 * at construction.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;

class TradingLoginFingerprintDialogListener implements DialogButtonListener {
  final TradingLoginActivity activity;
  final FixLoginResBean bean;

  TradingLoginFingerprintDialogListener(final TradingLoginActivity activity, final FixLoginResBean bean) {
    this.activity = activity;
    this.bean = bean;
  }

  @Override
  public void onClick(View v, View editText, int checkBox, Dialog dialog) {
    AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|").append(activity.ACTIVITY_FLAG),
            activity.ACTIVITY_FLAG, "_是否开启指纹提示: 跳过");
    // dealLoginSucceedGoto runs before dismiss, so the next step starts while the dialog is still
    // on screen.
    activity.dealLoginSucceedGoto(bean);
    dialog.dismiss();
  }
}
