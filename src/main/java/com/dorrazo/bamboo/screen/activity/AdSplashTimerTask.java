/*
 * Timer callback that, when it fires, posts a MSG_VEBVIEW_OUTTIME message to the activity's
 * handler and then cancels the activity's whole timer.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Message;

import java.util.TimerTask;

class AdSplashTimerTask extends TimerTask {
    final DorrazoADActivity activity;

    AdSplashTimerTask(DorrazoADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = DorrazoADActivity.MSG_VEBVIEW_OUTTIME;
        this.activity.handler.sendMessage(msg);
        this.activity.timer.cancel();
    }
}
