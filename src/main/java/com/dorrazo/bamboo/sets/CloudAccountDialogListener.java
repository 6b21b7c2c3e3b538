/*
 * Handles a dialog button tap by closing the dialog, starting DorrazoCloudActivity from the host
 * screen with request code 1, playing the forward transition and queuing a log entry. The button
 * index and both button views are ignored, so every button does the same thing.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 对话框按钮事件：打开云账号界面
 */
class CloudAccountDialogListener implements DialogButtonListener{
    /**
     * Host screen, used both as the Intent context and to start the cloud account screen for a
     * result.
     */
    final ConfigActiveIndexActivity activity;
    CloudAccountDialogListener(ConfigActiveIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View btn1, View btn2, int which, Dialog dlg) {
        dlg.dismiss();
		Intent intent = new Intent(activity, DorrazoCloudActivity.class);
		activity.startActivityForResultImpl(intent, 1);
        activity.animationActivityGoNext();
        AppLogger.enqueueLog(
        		"App",
                "News",
                "客户选择去云账号界面清理指标"
        );
    }
}
