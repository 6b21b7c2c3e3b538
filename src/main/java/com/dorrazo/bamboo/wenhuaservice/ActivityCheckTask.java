/*
 * Timer task that polls the screen recorded in BambooTradingService.currentContext. Once that
 * screen is a BaseActivity other than the logo, trading login or disclaimer screens, and dialogs
 * are not suppressed, it sends message 2 to the service's static handler and cancels the service
 * timer.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Context;
import android.os.Message;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.DisclaimerDialogActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;

/**
 * 定时检测当前界面，满足条件时通知服务并停止计时
 */
class ActivityCheckTask extends TimerTask {
    final BambooDorrazoService service;

    ActivityCheckTask(BambooDorrazoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Context context = BambooTradingService.currentContext;
        if (!(context instanceof LogoActivity)
                && !(context instanceof TradingLoginActivity)
                && !(context instanceof DisclaimerDialogActivity)
                && !AppConstants.suppressDialogs
                && (BambooTradingService.currentContext instanceof BaseActivity)) {
            Message msg = Message.obtain();
            msg.what = 2;
            BambooDorrazoService.handler.sendMessage(msg);
            // Cancelling the Timer itself, not just this task, stops every task scheduled on it,
            // so message 2 is sent at most once per timer.
            service.timer.cancel();
        }
    }
}
