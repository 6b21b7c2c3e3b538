/*
 * On click, writes an operation log entry built from the activity's ACTIVITY_FLAG and the "_SB"
 * suffix, then calls exitActivity. Logging comes first, so the entry is recorded before the page
 * closes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/** DorrazoCloudActivity: 退出按钮，记录日志后退出页面 */
class DorrazoCloudExitClickListener implements View.OnClickListener {
    final DorrazoCloudActivity activity;

    DorrazoCloudExitClickListener(DorrazoCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.appendParts(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.exitActivity();
    }
}
