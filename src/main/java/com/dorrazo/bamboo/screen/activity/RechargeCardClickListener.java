/*
 * Click handler for the recharge-card prompt on the chart screen. It dismisses the guide popup if
 * one is present. It then stores RechargeCardFunction, plus RechargeCardOperation for the
 * operation variant, in the backup-address preferences, and logs the jump.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.SharedPreferences;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

class RechargeCardClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;
    final String operation;

    RechargeCardClickListener(WatchChartTakeOrderActivity activity,String operation) {
        super();
        this.activity = activity;
        this.operation = operation;
    }

    @Override
    public void onClick(View view) {
        if (activity.guidePopup != null) {
            AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"), activity.ACTIVITY_FLAG, "_点击现在充值-清除积分卡全屏提示");
            activity.guidePopup.dismiss();
        }
        SharedPreferences sharedPreferences = ServerIpSelector.addressBackupPrefs;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("RechargeCardFunction", true);
        // Only the exact string "RechargeCardOperation" sets the second flag; any other operation
        // value stores just RechargeCardFunction.
        if (operation.equals("RechargeCardOperation")) {
            //操作类型的积分卡
            editor.putBoolean("RechargeCardOperation", true);
        }
        // commit() writes synchronously, so both flags are saved before the log call runs.
        editor.commit();
        AppUtils.logAppendTags(new StringBuilder(), activity.ACTIVITY_FLAG, "_清除积分卡全屏提示,并跳转", "Web", "Cloud");
    }
}
