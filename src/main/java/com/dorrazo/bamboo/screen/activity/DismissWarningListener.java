package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.common.log.AppLogger;

/**
 * Dialog dismiss listener for the warning prompt dialog
 * in BaseListActivity.
 * Stops the warning ring, cancels the notification and clears the dialog reference.
 */
class DismissWarningListener implements DialogInterface.OnDismissListener {
    final BaseListActivity activity;

    DismissWarningListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface warnDialog) {
        AppLogger.enqueueLog("Quote", "Warning", "预警提示对话框消失事件");
        // This runs on every dismissal, whatever closed the dialog, so the flag, ring and
        // notification 17 are always cleared here.
        BambooTradingService.isOptionSession = false;
        NotificationUtil.stopRing(activity);
        NotificationUtil.cancelNotification(17);
        // Null marks that no warning dialog is showing.
        activity.warningDialog = null;
    }
}
