/*
 * Timer task that waits until the current screen is not the logo, trading login or disclaimer
 * screen and dialogs are not suppressed. It then sends message 3 carrying the banner view to the
 * service's static handler and cancels itself.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.activity.DisclaimerDialogActivity;
import com.dorrazo.bamboo.screen.activity.LogoActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.TimerTask;

import app.common.log.AppLogger;

/**
 * 公告栏对话框延时结束任务
 */
class BannerDismissTask extends TimerTask {
    final View view;

    BannerDismissTask(BambooDorrazoService service, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        Context context = BambooTradingService.currentContext;
        // A null currentContext matches none of these checks, so unless dialogs are suppressed the
        // banner message goes out. Afterwards only this task is cancelled, not its timer.
        if (context instanceof LogoActivity
                || context instanceof TradingLoginActivity
                || context instanceof DisclaimerDialogActivity || AppConstants.suppressDialogs) {
        } else {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = view;
            BambooDorrazoService.handler.sendMessage(msg);
            AppLogger.enqueueLog("Other", "Other", "结束延时启明布告栏对话框");
            cancel();
        }
    }
}
