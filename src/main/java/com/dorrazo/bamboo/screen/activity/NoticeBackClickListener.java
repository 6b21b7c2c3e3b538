/*
 * Back button handler for the notice screen: it logs a command built from the activity flag and
 * "_SB", then finishes the activity and plays its back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class NoticeBackClickListener implements View.OnClickListener {
    final DorraZoNoticeActivity activity;

    NoticeBackClickListener(DorraZoNoticeActivity dorraZoNoticeActivity) {
        this.activity = dorraZoNoticeActivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.appendAndLog(AppUtils.appendCommand(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
