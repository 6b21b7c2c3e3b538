package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

/** AgencyActivity: 标题栏返回按钮，记录后关闭页面 */
class AgencyBackClickListener implements View.OnClickListener {
    final AgencyActivity activity;

    AgencyBackClickListener(AgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate(
            AppUtils.appendParts(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|")
                .append(activity.ACTIVITY_FLAG).append("_SB").toString());
        activity.finish();
    }
}
