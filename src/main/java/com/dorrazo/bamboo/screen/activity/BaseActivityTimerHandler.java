/*
 * Turns the end of a static countdown timer into a forced trade logout. A message with what -1 and
 * a finished status cancels and clears BaseActivity.zhongyiTimer. If TraderManager is
 * mid-reconnect with a login bean, a special market and a session id other than "998", it also
 * logs the user out through the current trading context. The timeout prompt is then either shown
 * at once or left as a flag on BaseActivity, depending on QuoteConnectionMonitor.bgStatsEnabled.
 * The wrapped activity only supplies strings and the last interaction time for the log; the shared
 * flags are static fields of other classes.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.core.ui.widget.dialog.CustomDialog;
import app.util.text.outline.StringBuilderUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class BaseActivityTimerHandler extends Handler {

    final BaseActivity activity;

    BaseActivityTimerHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bd = msg.getData();
        //指示当前计时器的统状态 若为零，则代表计时已经完成，可以处理回调函数了；若为一，则代表计时未完毕
        int myCountDownStatue = bd.getInt("myCountDownStatue");
        if (msg.what == -1) {
            if (myCountDownStatue == 0) {
                AppLogger.enqueueLog("Trade", "TradeLogin",
                        StringBuilderUtils.newStringBuilder("zhongyiTimer计时完成，退出交易-").append(activity.onUserInterActionTime).toString());
                // Nulling the static field after cancel leaves it empty rather than pointing at a
                // cancelled timer.
                if (BaseActivity.zhongyiTimer != null) {
                    BaseActivity.zhongyiTimer.cancel();
                    BaseActivity.zhongyiTimer = null;
                }
                if (TraderManager.isReconnecting) {
                    if (TraderManager.loginBean != null) {
                        if (TradeUtils.isSpecialMarket() && !"998".equals(TraderManager.sessionId)) {
                            BambooUtil.logout((Activity) BambooTradingService.currentContext, true);
                            // The reconnect flag is cleared only here, after logout; for any other
                            // market or session it stays set.
                            TraderManager.isReconnecting = false;

                            if (QuoteConnectionMonitor.bgStatsEnabled) {//程序切换到前台时，弹出提示
                                CustomDialog.createTextDialogWithTwoButtons(BambooTradingService.currentContext,
                                        activity.getString(R.string.custom_dialog_commontitle),
                                        (AppUtils.readIntPref("zhongyiTimeoutTime", 180)
                                                + activity.getString(R.string.zhongyi_quit_relogin)),
                                        1,
                                        activity.getString(R.string.textCancel),
                                        activity.getString(R.string.affirm),
                                        new ZhongyiTimerCancelListener(BaseActivityTimerHandler.this),
                                        new TimerConfirmListener(BaseActivityTimerHandler.this)).showWithDepth();
                            } else {//程序切换到后台时，提示延后到程序切换到前台
                                BaseActivity.isShowZhongyiTimerDialog = true;
                            }
                            AppLogger.enqueueLog("Trade", "TradeLogin",
                                    StringBuilderUtils.newStringBuilder("zhongyiTimer计时完成，提示用户")
                                            .append(AppUtils.readIntPref("zhongyiTimeoutTime", 180)).toString());
                        }
                    }
                }
            }
        }
    }
}
