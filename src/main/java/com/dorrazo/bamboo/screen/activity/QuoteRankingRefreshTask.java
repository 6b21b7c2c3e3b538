/*
 * Timer task that asks the ranking page's handler to refresh by sending message 0, but only while
 * position 0 or 1 is current; other positions get no refresh.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

/**
  排行榜：刷新定时任务
 */
class QuoteRankingRefreshTask extends TimerTask {
    /** 接收参数 */
    final QuoteRankingActivity activity;

    QuoteRankingRefreshTask(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 仅前两个页面通知handler刷新
        if (activity.currentPosi == 0 || activity.currentPosi == 1) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
