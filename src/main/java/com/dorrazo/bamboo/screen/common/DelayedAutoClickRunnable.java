/*
 * Replays a click on a ListExpandItem when run later, but only if the current context is a
 * WatchChartTakeOrderActivity and pendingFlag is still set at that moment.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 自动执行条目点击的Runnable
 * 运行时检查是否需要自动执行点击
 */
class DelayedAutoClickRunnable implements Runnable {
    final ListExpandItem item;

    DelayedAutoClickRunnable(ListExpandItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
            if (item.pendingFlag) {
                try {
                    // A null view is passed, and any exception from the click is caught and
                    // dropped.
                    item.onClick(null);
                } catch (Exception e) {}
            }
        }
    }
}
