/*
 * Closes FundDetailsActivity on tap: logs the command under ACTIVITY_FLAG with suffix "_SB",
 * finishes through finishImpl and then starts the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.util.text.outline.StringBuilderUtils;

class FundDetailsBackListener implements View.OnClickListener {
    final  FundDetailsActivity activity ;

    FundDetailsBackListener(FundDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //返回
        StringBuilderUtils.appendAndLog(StringBuilderUtils.appendAndLogDebug(
                new StringBuilder(), activity.ACTIVITY_FLAG, "_SB",
                "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        // The animation call follows finishImpl, the same close order TradingLogCloseListener
        // uses.
        activity.animationActivityGoBack();
    }
}
