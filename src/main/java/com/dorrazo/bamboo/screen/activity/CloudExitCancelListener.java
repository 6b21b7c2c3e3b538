/*
 * Handles the "No" choice on the cloud-exit confirmation dialog: it logs that the user declined
 * and closes only the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class CloudExitCancelListener implements DialogButtonListener{

    /**
     * The activity argument is not stored.
     */
    CloudExitCancelListener(DorrazoCloudActivity activity) {
    }

    @Override
    public void onButtonClick(
            View v1, View v2, int id, Dialog dialog) {
        AppLogger.enqueueLog("Web", "Cloud", "弹出退出云端确认对话框:用户选择-否");
        dialog.dismiss();
    }

}
