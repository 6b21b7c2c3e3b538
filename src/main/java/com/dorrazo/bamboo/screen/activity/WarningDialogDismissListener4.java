/*
 * When the warning dialog closes, logs the event and clears the static
 * BambooTradingService.isOptionSession flag. It then stops the ringing, cancels notification 17
 * and drops the activity's reference to the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/** 预警提示框：对话框消失事件 */
class WarningDialogDismissListener4 implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;
    WarningDialogDismissListener4(BaseActivity activity) { this.activity = activity; }
    @Override
    public void onDismiss(DialogInterface dialog) {
        AppLogger.enqueueLog("Quote", "Warning", AppUtils.newStringBuilder("预警提示对话框消失事件 context:").append(activity).toString());
        BambooTradingService.isOptionSession = false;
        NotificationUtil.stopRing(activity);
        NotificationUtil.cancelNotification(17);
        activity.warningDialog = null;
    }
}
