/*
 * Back-button handler that logs a command entry tagged with the page id, then finishes the
 * activity and plays the go-back transition.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.outline.StringLogUtils;

class LossProfitBackClickListener implements View.OnClickListener {
    final ConfigSetLossAndProfitActivity activity;

    LossProfitBackClickListener(ConfigSetLossAndProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The debug call writes into a fresh StringBuilder, and its result is passed to
        // appendAndLog with the same tag and suffix.
        StringLogUtils.appendAndLog(StringLogUtils.appendAndLogDebug(new StringBuilder(), activity.pageId, "_SB", "Command|"), activity.pageId, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
