/*
 * Button listener for the cloud-warning confirm dialog: it dismisses the dialog, logs the click
 * and opens CloudWarningRetainActivity from the setting screen with a mandatory selection.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class CloudWarningCloseListener implements DialogButtonListener {
    /**
     * Screen that starts the next activity and plays its transition; set once by the constructor.
     */
    final CloudWarningSettingActivity settingActivity;

    CloudWarningCloseListener(CloudWarningSettingActivity cloudWarningSettingActivity) {
        this.settingActivity = cloudWarningSettingActivity;
    }

    @Override
    public void onConfirm(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击确认，关闭云预警");
        Intent intent = new Intent(this.settingActivity, CloudWarningRetainActivity.class);
        // Asks the next screen to require a selection before it returns.
        intent.putExtra("mustSelect", true);
        // Request code 101 is how the setting activity's result handler will recognise this
        // screen's result.
        this.settingActivity.startActivityForResultImpl(intent, 101);
        this.settingActivity.animationActivityGoNext();
        AppLogger.enqueueLog("Quote", "Warning", "点击确认，进入选择要保留合约预警界面");
    }
}
