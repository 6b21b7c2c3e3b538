package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * 按钮点击：记录操作日志后进行下单准备
 */
class ConditionInsertClickListener3 implements View.OnClickListener {

    final ConditionInsertTouchActivity activity;

    ConditionInsertClickListener3(ConditionInsertTouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The "_SB" command is logged with the activity flag before preadd, so the tap is recorded
        // even if preparation throws.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.preadd();// 下单准备
    }
}
