/*
 * Runnable that replays a ListTouchListener's recorded down position as an item click on the
 * contribution view, but only while the chart order activity is the trading service's current
 * context.
 */
package com.dorrazo.bamboo.screen.view;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class DelayedItemClick implements Runnable {
    final ListTouchListener holder;
    DelayedItemClick(ListTouchListener lh) {
        holder = lh;
    }

    @Override
    public void run() {
        if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
            try {
                // Positions outside the item list, such as -1, are dropped. The listener gets null
                // views, and any exception it throws is swallowed.
                if (holder.downPosition >= 0 && holder.downPosition < holder.contributionView.items.size()) {
                    holder.contributionView.itemClickListener.onItemClick(null, null, holder.downPosition, 0);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
