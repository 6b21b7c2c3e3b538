/*
 * Leave button of the offline push detail screen's dialog. It dismisses the dialog, queues a
 * warning log, logs a command entry under logTag, then finishes the activity with the back
 * animation.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class OfflinePushLeaveDialogCallback implements DialogButtonListener {


    final OfflinePushSettingDetailActivity activity;
    OfflinePushLeaveDialogCallback(OfflinePushSettingDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onButtonClick(View v1, View v2, int position, Dialog dialog)
    {
        dialog.dismiss();

        AppLogger.enqueueLog("Quote", "Warning", "点击退出");

        AppUtils.logCommand(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");

        // finishImpl runs before the back animation, as in the other exit handlers of this
        // package.
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
