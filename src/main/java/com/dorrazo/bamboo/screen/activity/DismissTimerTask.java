/*
 * A timer task that, when its Timer thread runs it, asks DoubleAuthenticateActivity to post a
 * dismiss message to its handler.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

/**
 * 功能 : 关闭dialog的定时任务
 */

class DismissTimerTask extends TimerTask {

    private final DoubleAuthenticateActivity activity;

    DismissTimerTask(DoubleAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendDismissMessageToHandler();
    }
}
