/*
 * Timer task that shows a mini message with the stored text and duration once the handler is no
 * longer holding messages back.
 */
package com.dorrazo.bamboo.trans.service;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

import java.util.TimerTask;

class DelayedToastTask extends TimerTask {
    final TradeMessageHandler owner;
    final String message;
    final int duration;

    DelayedToastTask(TradeMessageHandler handler, String msg, int duration) {
        this.owner = handler;
        this.message = msg;
        this.duration = duration;
    }

    @Override
    public void run() {
        // While isDelayedShow is set, a run does nothing; a periodic schedule retries on the next
        // tick, and the task cancels itself after showing once.
        if (!owner.isDelayedShow) {
            TradeUtils.showMinMessageWithIdentify(0, BambooTradingService.currentContext, this.message, 5000, 0, this.duration);
            cancel();
        }
    }
}
