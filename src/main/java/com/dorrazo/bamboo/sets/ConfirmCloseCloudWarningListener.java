/*
 * Handles the confirm button of the cloud-to-local switch dialog. When the contract count was over
 * the limit, it opens a screen where the user chooses which contracts to keep. Otherwise it closes
 * cloud warning directly through the owner's activity.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

// 确认关闭云预警按钮监听器
class ConfirmCloseCloudWarningListener implements DialogButtonListener {
    
    final CloudWarningSwitchClickListener owner;
    /**
     * True when the stored contract count was above maxCount at the moment the dialog was built.
     */
    final boolean keepContracts; 
    
    ConfirmCloseCloudWarningListener(CloudWarningSwitchClickListener owner, boolean keepContracts) {
        this.owner = owner;
        this.keepContracts = keepContracts;
    }
    
    @Override
    public void onButtonClick(View view, View buttonView, int i, Dialog show_dialog) {
        show_dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击确认，关闭云预警");
        
        if (keepContracts) {
            // 数量超过上限，需要选择要保留的合约
            Intent logout = new Intent(owner.activity, CloudWarningRetainActivity.class);
            // The choice comes back to the activity's result handling under request code 101;
            // cloud warning is not closed here on this path.
            owner.activity.startActivityForResultImpl(logout, 101);
            owner.activity.animationActivityGoNext();
            AppLogger.enqueueLog("Quote", "Warning", "点击确认，进入选择要保留合约预警界面");
        } else {
            // 直接关闭云预警
            owner.activity.closeCloudWarning();
        }
    }
}
