package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class BackClickListener2 implements View.OnClickListener {

    final SecurityLockActivity activity;

    BackClickListener2(SecurityLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringBuilder logBuilder = AppUtils.appendParts(new StringBuilder(), activity.ACTIVITY_FLAG, "_RF", "Command|");
        // Logged under the "_RF" tag before the page closes.
        AppUtils.appendAndLog(logBuilder, activity.ACTIVITY_FLAG, "_RF");
        // The page is finished before the back animation is requested, so the transition applies
        // to this closing page.
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
