/*
 * Reacts to the app moving between foreground and background by updating static state in
 * QuoteConnectionMonitor, TraderManager and BaseActivity. Coming forward, it may report a lost
 * connection, re-enables background statistics, and checks whether to count a reconnect. If the
 * timer flag is set, it also shows a two-button relogin dialog wired to TimerCancelListener and
 * ZhongyiTimerConfirmListener. Going back, it drops the wake lock and stamps the background start
 * time.
 */
package com.dorrazo.bamboo.common.util;

import android.os.PowerManager;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;

final class LoginStateListener implements AppForegroundUtil.ForegroundListener {
    @Override
    public void onForegroundChanged(boolean inForeground) {
        if (inForeground) {
            // Reports only while a reconnect is in progress and no retry has run yet.
            if (TraderManager.isReconnecting && (TraderManager.retryCount == 0)) {
                AppLogger.enqueueLog("Other", "Connect", "当前为登录状态且网络无连接，发通知给断网管理");
                QuoteConnectionMonitor.onNetworkStatusChanged(2, 3, null);
            }
            QuoteConnectionMonitor.bgStatsEnabled = true;
            QuoteConnectionMonitor.lastBgTime = System.currentTimeMillis();
            // Counts a reconnect when the quote status is 3, a nonzero brokenStartTime exists, and
            // that start is earlier than the time just stored in lastBgTime.
            if ((QuoteConnectionMonitor.quoteConnStatus == 3) &&
                    ((QuoteConnectionMonitor.lastBgTime > QuoteConnectionMonitor.brokenStartTime) &&
                            (QuoteConnectionMonitor.brokenStartTime != 0L)))
                QuoteConnectionMonitor.reconnectCount++;

            // These run after the counter check, so the check sees the timestamps as they were
            // before the reset.
            QuoteConnectionMonitor.recordBgTime();
            QuoteConnectionMonitor.resetStats();

            if (BaseActivity.isShowZhongyiTimerDialog) {
                // The flag is cleared before the dialog is built, so one setting of the flag
                // yields one dialog.
                BaseActivity.isShowZhongyiTimerDialog = false;
                CustomDepthDialog customDialog = CustomDepthDialog.createTextDialogWithTwoButtons(
                        BambooTradingService.currentContext,
                        BambooTradingService.currentContext.getString(R.string.custom_dialog_commontitle),
                        AppUtils.getIntPref("zhongyiTimeoutTime", 180) + BambooTradingService.currentContext.getString(R.string.zhongyi_quit_relogin),
                        1,
                        BambooTradingService.currentContext.getString(R.string.textCancel),
                        BambooTradingService.currentContext.getString(R.string.affirm),
                        new TimerCancelListener(LoginStateListener.this),
                        new ZhongyiTimerConfirmListener(LoginStateListener.this)
                );
                customDialog.showWithDepth();
                // Outside taps cannot dismiss the dialog, so one of its two buttons must be
                // pressed.
                customDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            PowerManager.WakeLock lockInstance = BaseActivity.wakeLock;
            if (lockInstance != null) {
                // Turning off reference counting lets this single release free the lock however
                // often it was acquired. Nulling the field makes a later background switch skip
                // the release.
                lockInstance.setReferenceCounted(false);
                BaseActivity.wakeLock.release();
                BaseActivity.wakeLock = null;
            }

            QuoteConnectionMonitor.incrementBgTimes();
            QuoteConnectionMonitor.bgStatsEnabled = false;
            QuoteConnectionMonitor.bgStartTime = System.currentTimeMillis();
        }
    }
}
