/*
 * Back-button handler that writes a debug log line and a normal log line tagged with the
 * activity's tag and _SB, then finishes the activity and plays its go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import base.support.text.format.LogTextUtils;

class IndexExplainBackListener implements View.OnClickListener {

    final IndexExplainActitiy activity;

    IndexExplainBackListener(final IndexExplainActitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogTextUtils.appendAndLog(LogTextUtils.appendAndLogDebug(new StringBuilder(), activity.tag, "_SB", "Command|"), activity.tag, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
