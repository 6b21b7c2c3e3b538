package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import support.text.build.outline.ActivityLogHelper;

/**
 * 返回按钮：与返回键相同，账号有变化时带结果 16 返回
 */
class BackButtonClickListener implements View.OnClickListener {
    final SelectTradingAccountActivity activity;

    BackButtonClickListener(SelectTradingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.accountIsChange) {
            activity.setResult(16);
        }
        ActivityLogHelper.logActivityEvent(ActivityLogHelper.appendEvent(new StringBuilder(), activity.ACTIVITY_FLAG, "_HB", "Command|"),
                activity.ACTIVITY_FLAG, "_HB", activity);
    }
}
