package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 返回按钮：记录操作日志后返回
 */
class ConditionInsertClickListener3 implements View.OnClickListener {

    final ConditionInsertTouchActivity activity;

    ConditionInsertClickListener3(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The "_SB" command is logged with the activity flag before back, so the tap is recorded
        // even if leaving throws.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.back();
    }
}
