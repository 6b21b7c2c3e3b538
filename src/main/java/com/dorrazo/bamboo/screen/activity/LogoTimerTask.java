/*
 * Fires once on the logo screen's timer. It posts a timeout request on the default event bus, then
 * cancels the activity's timer.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

import app.quote.bean.BundleRequest;

import com.dorrazo.advanced.common.constants.AppConstants;

//logo页面
class LogoTimerTask extends TimerTask {
    private final LogoActivity activity;

    LogoTimerTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the timer thread, so the posted event hands the timeout to subscribers instead
        // of touching views here.
        org.greenrobot.eventbus.EventBus.getDefault().post(new BundleRequest(AppConstants.LOGO_TIMER_EVENT, LogoActivity.MSG_VEBVIEW_OUTTIME));
        // Cancelling the timer stops further runs and ends its thread.
        activity.timer.cancel();
    }
}
