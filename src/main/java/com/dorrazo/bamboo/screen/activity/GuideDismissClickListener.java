/*
 * Click handler for the recharge-card guide prompt. It closes and logs the activity's guide popup
 * if one is set. It then writes boolean flags to ServerIpSelector.addressBackupPrefs and logs that
 * the prompt was cleared.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.draw.util.common.AppUtils;

/** 我知道了按钮点击监听器 */
class GuideDismissClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity outerActivity;
    final String key;

    GuideDismissClickListener(WatchChartTakeOrderActivity activity, String key) {
        this.outerActivity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The null check lets the flags still be written when the popup reference is already gone.
        if (outerActivity.guidePopup != null) {
            AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"),
                    outerActivity.ACTIVITY_FLAG, "_点击我知道了-清除积分卡全屏提示");
            outerActivity.guidePopup.dismiss();
        }
        // RechargeCardFunction is set on every click, and RechargeCardOperation only when key
        // equals that name. key must be non-null, because equals is called on it.
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        editor.putBoolean("RechargeCardFunction", true);
        if (this.key.equals("RechargeCardOperation")) {
            editor.putBoolean("RechargeCardOperation", true);
        }
        // 持久化参数
        editor.commit();
        AppUtils.logAppendTags(
                new StringBuilder(), outerActivity.ACTIVITY_FLAG, "_清除积分卡全屏提示,并记录", "Web", "Cloud");
    }
}
