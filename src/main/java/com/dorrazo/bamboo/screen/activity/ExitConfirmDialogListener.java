/*
 * Handles the confirm button of the prompt shown when the user tries to quit during a patch
 * upgrade. It queues a log of the choice, then has the held MarketOptionActivity exit the app.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

/**
 * 补丁升级——退出软件对话框
 * 确定按钮：退出APP
 */
class ExitConfirmDialogListener implements DialogButtonListener {

    final MarketOptionActivity activity;

    ExitConfirmDialogListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, View votView, int outParamInt, Dialog dialog) {
        AppLogger.enqueueLog("App", "Updata", "补丁升级过程中退出软件提示:继续退出");
        // The log is queued first, so the choice is on record before the activity starts exiting.
        activity.exitBamboo();
    }


}
