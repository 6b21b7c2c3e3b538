/*
 * Closes the cycle settings screen when the finish button is tapped. A command log entry is built
 * from the page name with the _SB suffix and written first; then the activity finishes and the
 * back animation plays.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class CycleAboutSettingFinishClickListener implements View.OnClickListener {

    final CycleAboutSettingActivity activity;

    CycleAboutSettingFinishClickListener(CycleAboutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加记录点击事件
        StringBuilder builder = AppUtils.appendForListView(new StringBuilder(), activity.pageName, "_SB", "Command|");
        AppUtils.appendAndLog(builder, activity.pageName, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
