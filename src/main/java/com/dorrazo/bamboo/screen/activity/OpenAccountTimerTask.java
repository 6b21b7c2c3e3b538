/*
 * Timer task whose every run sends what-code 1 to the activity's handler, so the work runs on that
 * handler's thread.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class OpenAccountTimerTask extends TimerTask {
    final OpenAccountOnLineActivity activity;

    OpenAccountTimerTask(OpenAccountOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
