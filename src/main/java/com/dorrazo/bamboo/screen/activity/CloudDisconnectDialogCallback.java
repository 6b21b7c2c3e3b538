/*
 * Dialog button handler that, whichever button was pressed, dismisses the dialog and then queues
 * one fixed log entry under the "Quote" and "Other" tags.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.common.log.AppLogger;

class CloudDisconnectDialogCallback implements DialogButtonListener {
    CloudDisconnectDialogCallback(WatchChartTakeOrderActivity activity) {
    }

    @Override
    public void onButtonClick(View leftButton, View rightButton, int criticalNow, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Quote", "Other", "云端指标连接被踢掉，用户点击不再更新");
    }
}
