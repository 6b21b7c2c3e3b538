/*
 * Handles the back button on the active-index settings screen. It logs a command entry keyed by
 * the activity's pageCode, returns result code 7 to the caller, then finishes with the back
 * animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class ConfigActiveIndexClickListener implements View.OnClickListener {
  final ConfigActiveIndexActivity activity;

  ConfigActiveIndexClickListener(ConfigActiveIndexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.pageCode, "_SB", "Command|"), this.activity.pageCode, "_SB");
    this.activity.setResult(7);
    this.activity.finishImpl();
    this.activity.animationActivityGoBack();
  }
}
