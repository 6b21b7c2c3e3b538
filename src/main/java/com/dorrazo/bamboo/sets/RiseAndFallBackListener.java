/*
 * Back-button handler that writes a debug log line and a normal log line tagged with the
 * activity's logTag and _RF, then finishes the activity and plays its go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import base.support.text.format.LogTextUtils;

class RiseAndFallBackListener implements View.OnClickListener {

    final SetRiseAndFallActivity activity;

    RiseAndFallBackListener(final SetRiseAndFallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogTextUtils.appendAndLog(LogTextUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_RF", "Command|"), activity.logTag, "_RF");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
