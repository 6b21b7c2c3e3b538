package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import support.text.build.outline.ActivityLogHelper;

/**
 * 调试信息界面标题栏返回：记日志后关闭界面（同返回键）
 */
class DebugInfoBackClickListener implements View.OnClickListener {
    final DebugInfoActivity activity;

    DebugInfoBackClickListener(DebugInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLogHelper.logAndFinish(ActivityLogHelper.appendAll(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB", activity);
    }
}
