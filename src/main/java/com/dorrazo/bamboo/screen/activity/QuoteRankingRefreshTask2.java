/*
 * Timer task that, on each run, sends message 1 to the ranking activity's handler unless
 * currentPosi is 0 or 1.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class QuoteRankingRefreshTask2 extends TimerTask {

    final QuoteRankingActivity activity;

    QuoteRankingRefreshTask2(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.currentPosi != 0 && activity.currentPosi != 1) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
