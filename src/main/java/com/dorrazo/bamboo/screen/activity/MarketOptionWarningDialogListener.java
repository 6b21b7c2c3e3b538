/*
 * Cancel handler for the too-many-warnings prompt: it queues an App/Warning log entry recording
 * the cancel choice, then dismisses the dialog; the activity argument is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

// 预警过多点击取消
class MarketOptionWarningDialogListener implements DialogButtonListener {
    MarketOptionWarningDialogListener(final MarketOptionActivity activity) {

    }

    @Override
    public void onConfirm(View view, View dependentView, int whichButton, Dialog dialog) {
        AppLogger.enqueueLog("App", "Warning", "预警过多提示:取消");
        dialog.dismiss();
    }
}
