/*
 * Next-button handler for the double-authentication screen. It hides the keyboard and rejects an
 * empty code with a toast. Otherwise it hands the entered code to TraderManager as request 63,
 * then shows progress and starts the activity's initTask.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;

class DoubleAuthenticateNextClickListener implements android.view.View.OnClickListener {
  final DoubleAuthenticateActivity activity;

  DoubleAuthenticateNextClickListener(final DoubleAuthenticateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 隐藏系统的输入法
    try {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(activity.codeEdit.getWindowToken(), 0);
    } catch (Exception e) {
      AppLogger.logException("隐藏系统输入法出错:", e, false);
    }
    // Only the exact empty string is rejected. A code made of spaces passes through unchanged.
    if ("".equals(activity.codeEdit.getText().toString())) {
      activity.showMyCusttomToast("验证码不能为空", 2000);
    } else {
      // The log line is prefixed with the static authenticateType, so it records which kind of
      // verification was submitted.
      AppLogger.enqueueLog("Trade", "TradeLogin", DoubleAuthenticateActivity.authenticateType + "双重验证-用户点击验证码下一步");
      Intent intent = new Intent();
      intent.putExtra("request", 63);
      intent.putExtra("verificationCode", activity.codeEdit.getText().toString());
      // If handleIntent throws, the error is logged and shown, and the progress dialog and initTask do not run.
      try {
        TraderManager.getInstance().handleIntent(intent);
      } catch (Exception e) {
        AppLogger.logException("提交验证码出错:", e, false);
        activity.showMyCusttomToast("验证码提交失败", 2000);
        return;
      }
      activity.showProgressDialog();
      activity.initTask();
    }
  }
}
