/*
 * Handles the back button on the quote-header settings screen. It logs a command entry under the
 * activity's tag and finishes with the back animation, without setting a result.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class QuoteHeadSettingClickListener implements View.OnClickListener {
  final QuoteHeadSettingActivity activity;

  QuoteHeadSettingClickListener(QuoteHeadSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.tag, "_SB", "Command|"), this.activity.tag, "_SB");
    this.activity.finishImpl();
    this.activity.animationActivityGoBack();
  }
}
