/*
 * Close-button handler for the individuality screen. It logs the command through the AppUtils
 * debug and normal log calls, finishes the activity through finishImpl, and then plays its go-back
 * animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class DorrazoIndividualityCloseClickListener implements android.view.View.OnClickListener {
  final DorrazoIndividualityActivity activity;

  DorrazoIndividualityCloseClickListener(final DorrazoIndividualityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    //个性化界面 点击界面关闭按钮
    AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
    activity.finishImpl();
    activity.animationActivityGoBack();
  }
}
