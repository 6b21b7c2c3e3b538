/*
 * Logs the close command built from ACTIVITY_FLAG and "_SB", returns result code 3 with
 * tradingfilecode "-9" to the caller, and then calls finishImpl. The result is set before
 * finishImpl runs, so the caller receives it with the close.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

/** NewAgencyActivity: 关闭按钮，返回结果后退出页面 */
class NewAgencyCloseClickListener implements View.OnClickListener {
    final NewAgencyActivity activity;

    NewAgencyCloseClickListener(NewAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate(
            AppUtils.appendParts(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|")
                .append(activity.ACTIVITY_FLAG).append("_SB").toString());
        Intent intent = new Intent();
        intent.putExtra("tradingfilecode", "-9");
        activity.setResult(3, intent);
        activity.finishImpl();
    }
}
