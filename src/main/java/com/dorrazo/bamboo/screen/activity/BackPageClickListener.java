/*
 * Handles a tap on the back control of the global search screen. It first writes a page-command
 * log entry built from the activity flag, then calls finishImpl(false) on the activity, so the
 * entry is recorded before the page closes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 功能 : 后退按钮监听
 */

class BackPageClickListener implements View.OnClickListener {

    private final GlobalSearchActivity activity;

    BackPageClickListener(GlobalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /** ====================== 逻辑记录 ====================== **/
        AppUtils.logPageCommand(AppUtils.concatThreeStrings(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "GoPage|"),
                activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl(false);
    }
}
