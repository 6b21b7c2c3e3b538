/*
 * Starts a log upload from the settings screen. A blank phone number shows a dialog and stops.
 * Otherwise the number is saved, any upload in progress is cancelled, and a new UploadManager is
 * built for the selected log file and started.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.View.OnClickListener;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import c.h.c.c.upload.UploadManager;

import com.dorrazo.bamboo.R;

class UploadLogClickListener implements OnClickListener {
    final SettingForRadioActivity activity;

    UploadLogClickListener(SettingForRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is checked, so a number of only spaces counts as blank.
        if (activity.editTextPhone.getText().toString().trim().equals("")) {
            CustomDialog.createTextDialog(activity, activity.getString(R.string.custom_dialog_commontitle), activity.getString(R.string.uploadLogPhoneNumNull), 1, null).showWithDepth();
            return;
        }
        // The untrimmed text is saved under "phoneNumForLog" and also passed to the upload.
        AppUtils.saveStringPref("phoneNumForLog", activity.editTextPhone.getText().toString());
        // The earlier upload is cancelled before the field is replaced, so the activity keeps one
        // active presenter.
        if (activity.mUploadLogPresenter != null) {
            activity.mUploadLogPresenter.cancelUpload();
        }
        // selecPosition indexes AppLogger.logFiles to choose which log file is sent.
        activity.mUploadLogPresenter = new UploadManager(activity, activity, AppLogger.logFiles[activity.selecPosition], activity.editTextPhone.getText().toString());
        activity.mUploadLogPresenter.startUpload();
    }
}
