/*
 * Back handler for the online account opening screen. It passes the activity flag, with a
 * "Command|" prefix and an "_SB" suffix, to the debug logging helpers. It then finishes the
 * activity and plays the go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 返回监听事件
 */
class OpenAccountBackClickListener implements View.OnClickListener {

    final OpenAccountOnLineActivity openAccountActivity;

    OpenAccountBackClickListener(OpenAccountOnLineActivity openAccountActivity) {
        this.openAccountActivity = openAccountActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.concatThreeStrings(AppUtils.appendAndLogDebug(new StringBuilder(),
             openAccountActivity.ACTIVITY_FLAG, "_SB", "Command|"),
             openAccountActivity.ACTIVITY_FLAG, "_SB");
        openAccountActivity.finishImpl();
        openAccountActivity.animationActivityGoBack();
    }
}
