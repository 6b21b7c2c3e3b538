/*
 * Back-button handler for the double-authentication screen that abandons the login in progress
 * instead of only closing the screen.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.trading.TradeState;
import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import app.trade.login.TraderManager;

class DoubleAuthenticateBackClickListener implements android.view.View.OnClickListener {
  final DoubleAuthenticateActivity activity;

  DoubleAuthenticateBackClickListener(final DoubleAuthenticateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    //双重验证界面 点击界面返回按钮
    AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
    // Sets the static needChange flag on the watch-chart order screen, logs the trading session
    // out, and clears TradeState.loggingIn. All of this happens before finishing, so no login is
    // marked as underway once this screen closes.
    WatchChartTakeOrderActivity.needChange = true;
    BambooUtil.logout(activity, true);
    TradeState.loggingIn = false;
    activity.finishImpl();
    activity.animationActivityGoBack();
  }

}
