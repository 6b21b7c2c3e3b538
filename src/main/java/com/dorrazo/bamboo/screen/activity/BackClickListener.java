package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class BackClickListener implements View.OnClickListener {
    final OptionVolatilityActivity activity;

    BackClickListener(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Logs the back command, then finishes the activity and plays the return animation, in
        // that order.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
