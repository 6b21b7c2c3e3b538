/*
 * One-shot timer task. It posts a market-option refresh request on the default EventBus, then
 * cancels the activity's timer. Cancelling discards this task and every other task scheduled on
 * that timer, so the request is sent only once per timer.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import com.dorrazo.advanced.common.constants.AppConstants;

import app.quote.bean.BundleRequest;

/**
 * 定时器任务：发送请求事件后取消定时器。
 */
class MarketOptionTimerTask extends TimerTask {

    final MarketOptionActivity activity;

    MarketOptionTimerTask(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(
                new BundleRequest(AppConstants.MARKET_OPTION_REFRESH,
                        25));
        activity.timer.cancel();
    }
}
