/*
 * A runnable posted 200 ms after a tap on the market quote list. It fires the owner's item-click
 * listener for the pressed position only if the current context is still a MarketOptionActivity,
 * loaded is still set, and the position lies inside quoteList.
 */
package com.dorrazo.bamboo.screen.view;

import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class DelayedItemClickTask implements Runnable {
    final ItemTouchListener3 listener;
    
    DelayedItemClickTask(ItemTouchListener3 listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (!(BambooTradingService.currentContext instanceof MarketOptionActivity)) {
            return;
        }
        // MarketScrollListener clears loaded when a scroll or fling starts, so scrolling during
        // the delay cancels the click.
        if (!this.listener.owner.loaded) {
            return;
        }
        try {
            // The list may shrink during the delay, and pointToPosition yields -1 when no row was
            // hit; both cases are rejected here. Exceptions from the listener are swallowed.
            if ((this.listener.owner.delayStatus < 0)
                    || (this.listener.owner.delayStatus >= this.listener.owner.quoteList.size())) {
                return;
            } else {
                this.listener.owner.itemClickListener.onItemClick(null, null, this.listener.owner.delayStatus, 0);
            }
        } catch (Exception e) {
        }
    }
}
