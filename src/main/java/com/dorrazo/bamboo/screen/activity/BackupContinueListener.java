/*
 * Handles the continue button of a confirmation dialog. It resets the activity's per-run progress
 * state, then starts one of three request flows chosen by fromWhere. When any request was counted,
 * it then shows a progress dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class BackupContinueListener implements DialogButtonListener {
    final ActivityConfirmClickListener owner;

    BackupContinueListener(ActivityConfirmClickListener activityConfirmClickListener) {
        this.owner = activityConfirmClickListener;
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        AppLogger.logOperate("Command|弹出确认对话框:用户选择-继续");
        // Lists and counters are cleared before the request method runs, so the check on
        // requestTimes below sees only what the chosen method set.
        this.owner.activity.failList.clear();
        this.owner.activity.successList.clear();
        this.owner.activity.requestList.clear();
        this.owner.activity.requestTimes = 0;
        this.owner.activity.progressStep = 0;
        DorrazoIndividualityActivity.isCloudInterrupt = false;
        // A fromWhere other than 0, 1 or 2 starts no request, leaves requestTimes at 0 and only
        // dismisses the dialog.
        if (this.owner.activity.fromWhere == 0) {
            this.owner.activity.requestBackups();
        } else if (this.owner.activity.fromWhere == 1) {
            this.owner.activity.requestRecover();
        } else if (this.owner.activity.fromWhere == 2) {
            this.owner.activity.requestComputer();
        }
        if (this.owner.activity.requestTimes != 0) {
            // Integer division: with 3 requests each step is 33, so three steps add up to 99.
            this.owner.activity.progressStep = 100 / this.owner.activity.requestTimes;
            this.owner.activity.showScheduleDialog();
        }
        dialog.dismiss();
    }
}
