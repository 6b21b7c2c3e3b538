/*
 * Confirm button of the exit warning. It closes the dialog, queues a warning log, logs a command
 * entry under logTag, then finishes the activity and plays the back animation. Its steps match
 * OfflinePushLeaveDialogCallback one for one.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * Confirm exit warning
 */
class OfflinePushQuitDialogCallback  implements DialogButtonListener {


    final OfflinePushSettingDetailActivity activity;

    OfflinePushQuitDialogCallback(OfflinePushSettingDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onButtonClick(View v1, View v2, int position, Dialog dialog)
    {
        dialog.dismiss();

        AppLogger.enqueueLog("Quote", "Warning", "点击退出");

        AppUtils.logCommand(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");

        // The back animation runs after finishImpl, the same order every exit handler here uses.
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
