/*
 * Starts the switch from cloud to local warning. It acts only when both the activity's warningMode
 * and WarningManager's mode are 1; every other click is ignored. It chooses between two warning
 * texts by comparing the stored contract count with maxCount. It then shows a cancel and confirm
 * dialog, whose confirm listener receives the over-limit result so it knows whether the user must
 * pick the contracts to keep.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;

// 云预警开关点击监听器
class CloudWarningSwitchClickListener implements View.OnClickListener {
    
    final CloudWarningSettingActivity activity;
    
    CloudWarningSwitchClickListener(CloudWarningSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Both checks are needed: the activity's cached mode and the manager's current mode must
        // agree on 1 before the dialog appears.
        if (activity.warningMode == 1 && WarningManager.getWarningMode() == 1) {//点击本地运行，关闭云预警
            AppLogger.enqueueLog("Quote", "Warning", "点击本地运行，弹出对话框：当前预警正在云端运行，切换后预警将会下载到本地运行");
            String message;
            boolean beyondMaxCount = false;
            // A null contract list is treated as within the limit and gets the plain message.
            if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > WarningManager.maxCount) {
                message = activity.getResources().getString(R.string.cloud_warning_to_local_warning_tip_30);
                beyondMaxCount = true;
            } else {
                message = activity.getResources().getString(R.string.cloud_warning_to_local_warning_tip);
            }
            // The cancel listener only dismisses; the confirm listener carries beyondMaxCount,
            // which was computed when this dialog was built.
            CustomDepthDialog dlg = CustomDepthDialog.createTextDialogWithTwoButtons(activity, CommonHelper.getAppString(R.string.custom_dialog_commontitle), message, 1, CommonHelper.getAppString(R.string.textCancel), CommonHelper.getAppString(R.string.affirm), new CancelWarningSwitchListener(CloudWarningSwitchClickListener.this), new ConfirmCloseCloudWarningListener(CloudWarningSwitchClickListener.this, beyondMaxCount));
            dlg.showWithDepth();
        }
    }
}
