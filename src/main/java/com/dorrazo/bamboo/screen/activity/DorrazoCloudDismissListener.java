/*
 * Each dismissal of the cloud dialog stops the activity's timer task. Unless a login return is
 * flagged or a cloud login is in progress, it also marks the cloud session interrupted and stops
 * the service worker. Finally it keeps the saved user in CloudData.cloudId and clears login state.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.common.util.CloudData;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

class DorrazoCloudDismissListener implements DialogInterface.OnDismissListener {

    final DorrazoCloudActivity activity;

    DorrazoCloudDismissListener(DorrazoCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stopTimerTask();
        if (!activity.isLoginRetunr && !CloudManager.loginInProgress) {
            DorrazoCloudActivity.isCloudInterrupt = true;
            BambooDorrazoService.stopWorker();
            CloudData.cloudId = CloudManager.getSavedUser();
            CloudManager.clearLoginState();
        }
    }
}
