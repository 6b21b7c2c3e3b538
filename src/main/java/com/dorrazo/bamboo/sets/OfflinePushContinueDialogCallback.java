/*
 * Continue button of a warning dialog: it closes the dialog and queues a Quote/Warning log entry.
 * Unlike the leave and quit callbacks, it does not finish the activity.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class OfflinePushContinueDialogCallback implements DialogButtonListener {


    OfflinePushContinueDialogCallback(OfflinePushSettingDetailActivity activity)
    {

    }

    @Override
    public void onButtonClick(View v1, View v2, int position, Dialog dialog)
    {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击继续设置");
    }
}
