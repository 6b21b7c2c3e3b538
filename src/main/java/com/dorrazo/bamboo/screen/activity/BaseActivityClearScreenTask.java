/*
 * Runnable that, when run, logs a screen-tap event and then asks NotificationUtil to clear both
 * the connection toast and the return message for the held activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.common.util.NotificationUtil;

class BaseActivityClearScreenTask implements Runnable {
  final BaseActivity activity;

  BaseActivityClearScreenTask(final BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AppLogger.enqueueLog("Other", "Other", "clear_点击屏幕");
    NotificationUtil.clearConnectionToast((Context) activity);
    NotificationUtil.clearReturnMessage(activity);
  }
}
