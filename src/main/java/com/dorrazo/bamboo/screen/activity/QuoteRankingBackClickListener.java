/*
 * Cancels the progress dialog if it is showing. Otherwise it logs the tap and finishes the
 * activity with its back animation, so leaving while the dialog shows takes a second tap.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class QuoteRankingBackClickListener implements View.OnClickListener {

    final QuoteRankingActivity activity;

    QuoteRankingBackClickListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.pDialog == null || !this.activity.pDialog.isShowing()) {
            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
            this.activity.finishImpl();
            this.activity.animationActivityGoBack();
            return;
        }
        this.activity.pDialog.cancel();
    }
}
