/*
 * Closes the warning column settings screen after logging the tap. Unlike the other finish
 * listeners here, the log entry is keyed by the activity's logTag rather than pageName, again with
 * the _SB suffix.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class WarningColumnSetFinishClickListener implements View.OnClickListener {

    final WarningColumnSetActivity activity;

    WarningColumnSetFinishClickListener(WarningColumnSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加记录点击事件
        StringBuilder builder = AppUtils.appendForListView(new StringBuilder(), activity.logTag, "_SB", "Command|");
        AppUtils.appendAndLog(builder, activity.logTag, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
