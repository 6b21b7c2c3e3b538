/*
 * On the timer thread, busy-waits until the trading login screen is no longer the current
 * activity. It then flushes the log and opens the account-opening screen with the "signing" flag
 * and a pop-up transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.TimerTask;

class TradingLoginTimerTask extends TimerTask {
    final TradingLoginActivity activity;

    TradingLoginTimerTask(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wait until the trading login screen is no longer in front
        while (MyApplication.getInstance().getCurrentActivity() instanceof TradingLoginActivity) {}
        String flag = activity.ACTIVITY_FLAG + "_PFSign";
        AppLogger.flush();
        // The intent's context is whichever activity is now in front, not the login activity being
        // left.
        Intent intent = new Intent(MyApplication.getInstance().getCurrentActivity(), OpenAccountActivity.class);
        intent.putExtra("ACTIVITY_FLAG", "signing");
        activity.startActivtyImpl(intent, true);
        activity.animationPopupUp();
    }
}
