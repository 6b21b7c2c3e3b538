/*
 * Confirm handler for the cloud-warning dialog. It dismisses the dialog, then opens
 * CloudWarningRetainActivity for a result under request code 101 with "mustSelect" set to true. It
 * plays the forward transition and logs both the confirm tap and the screen change.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.sets.CloudWarningRetainActivity;

class CloudWarningConfirmListener implements DialogButtonListener {
    final DorrazoIndividualityActivity activity;

    CloudWarningConfirmListener(DorrazoIndividualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View customView, View checkBox, int buttonIndex, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Warning", "点击确认，关闭云预警");
        Intent rentainIntent = new Intent(activity, CloudWarningRetainActivity.class);
        rentainIntent.putExtra("mustSelect", true);
        // The result comes back to the individuality activity under request code 101.
        activity.startActivityForResultImpl(rentainIntent, 101);
        activity.animationActivityGoNext();
        AppLogger.enqueueLog("Quote", "Warning", "点击确认，进入选择要保留合约预警界面");
    }
}
