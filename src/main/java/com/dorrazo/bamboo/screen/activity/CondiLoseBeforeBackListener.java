/*
 * Back-button handler for the title bar: logs Command| with the activity flag and _SB, then
 * finishes the activity and plays its go-back animation, in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 标题返回按钮监听器
 */
class CondiLoseBeforeBackListener implements View.OnClickListener{

    final CondiLoseBeforeActivity activity;

    CondiLoseBeforeBackListener(CondiLoseBeforeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"), activity.ACTIVITY_FLAG,"_SB");
        activity.finish();
        activity.animationActivityGoBack();
    }
}
