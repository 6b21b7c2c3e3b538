/*
 * Deferred task, posted by the handler, that shows the PromptDrawLineUDMove guide popup on the
 * handler's activity.
 */
package com.dorrazo.bamboo.screen.activity;

class DrawLinePromptRunnable implements Runnable {
    final WatchChartTakeOrderHandler2 handler;

    DrawLinePromptRunnable(WatchChartTakeOrderHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.showGidePopupNew("PromptDrawLineUDMove");
    }
}
