/*
 * On click, logs the tap under the warning log category and module, then opens
 * CloudWarningSettingActivity with the activity's start helper and forward transition. The intent
 * carries no extras.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.sets.CloudWarningSettingActivity;

class WarningSettingClickListener implements View.OnClickListener {
    final ManageWarningContractsActivity activity;

    WarningSettingClickListener(ManageWarningContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppLogger.enqueueLog(AppConstants.WarningLog.category, AppConstants.WarningLog.module,
                "点击跳转预警运行方式设置按钮");
        Intent intent = new Intent(activity, CloudWarningSettingActivity.class);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
