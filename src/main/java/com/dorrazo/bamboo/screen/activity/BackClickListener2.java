/*
 * Handles a back click for one of three screens. It logs a command entry tagged with the screen's
 * flag and the _RF suffix, then finishes the screen and plays its go-back animation. Each
 * constructor sets exactly one of the two screen fields and leaves the other null.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class BackClickListener2 implements View.OnClickListener {

    final BaseActivity activity;

    final BaseListActivity listActivity;

    final String activityFlag;

    BackClickListener2(SecurityLockActivity activity) {
        this.activity = activity;
        this.listActivity = null;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    BackClickListener2(YearCardDetailsActivity activity) {
        this.activity = activity;
        this.listActivity = null;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    BackClickListener2(ManageContractsActivity activity) {
        this.activity = null;
        this.listActivity = activity;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    @Override
    public void onClick(View view) {
        StringBuilder logBuilder = AppUtils.appendParts(new StringBuilder(), activityFlag, "_RF", "Command|");
        AppUtils.appendAndLog(logBuilder, activityFlag, "_RF");
        // Only the ManageContractsActivity constructor fills listActivity; the other two screens
        // go through activity.
        if (listActivity != null) {
            listActivity.finishImpl();
            listActivity.animationActivityGoBack();
            return;
        }
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
