/*
 * Back button of the radio settings screen: it logs a Command entry tagged with the activity flag
 * and _SB, finishes the activity with the back transition, then cancels the log upload when a
 * presenter exists.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class SettingBackClickListener implements View.OnClickListener {
    final SettingForRadioActivity activity;

    SettingBackClickListener(SettingForRadioActivity settingForRadioActivity) {
        this.activity = settingForRadioActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.appendFourStringsDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
        // A running log upload is cancelled, as the hardware back key does.
        if (this.activity.mUploadLogPresenter != null) {
            this.activity.mUploadLogPresenter.cancelUpload();
        }
    }
}
