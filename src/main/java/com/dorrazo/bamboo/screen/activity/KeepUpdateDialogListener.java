/*
 * Confirm handler for the keep-updating choice: it logs the choice, clears
 * SelfEditedIndexManager.isNotice, hands the chart a null list and then closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;

import java.util.List;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class KeepUpdateDialogListener implements DialogButtonListener {
    final WatchChartTakeOrderActivity activity;

    KeepUpdateDialogListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view, View view2, int i, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "Other", "云端指标连接被踢掉，用户点击保持更新");
        SelfEditedIndexManager.isNotice = false;
        // Skipped when the chart view is absent, which avoids a NullPointerException.
        if (this.activity.kLineView != null) {
            this.activity.kLineView.setData((List) null);
        }
        dialog.dismiss();
    }
}
