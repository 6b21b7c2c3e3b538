/*
 * On each run, posts an empty message with what 0 to the transfer activity's handler, handing each
 * tick from the Timer's background thread to that handler.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class TransferMoneyTimerTask extends TimerTask {

    final TransferMoneyActivity activity;

    TransferMoneyTimerTask(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
