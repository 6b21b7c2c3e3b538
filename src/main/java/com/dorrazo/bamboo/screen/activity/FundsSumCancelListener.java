/*
 * Cancel-button handler for FundsSumActivity: it logs the command, cancels the activity's task,
 * closes the screen and plays the back animation, in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class FundsSumCancelListener implements View.OnClickListener {
    final FundsSumActivity fundsSumActivity;

    FundsSumCancelListener(FundsSumActivity fundsSumActivity2) {
        this.fundsSumActivity = fundsSumActivity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A debug entry tagged with ACTIVITY_FLAG plus "_SB" and the text "Command|" is built
        // first, then appendAndLog writes it under the same tag.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.fundsSumActivity.ACTIVITY_FLAG, "_SB", "Command|"), this.fundsSumActivity.ACTIVITY_FLAG, "_SB");
        this.fundsSumActivity.cancelTask();
        this.fundsSumActivity.finishImpl();
        this.fundsSumActivity.animationActivityGoBack();
    }
}
