/*
 * Timer task that sends message code 1, the code LongClickHandler acts on, to the owner's
 * uiHandler, but only when delayStatus is a valid quoteList position.
 */
package com.dorrazo.bamboo.screen.view;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {
    final MarketQuoteListView owner;
    
    ScrollTimerTask(MarketQuoteListView owner1) {
        super();
        this.owner = owner1;
    }
    
    @Override
    public void run() {
        if ((this.owner.delayStatus < 0) || (this.owner.delayStatus >= this.owner.quoteList.size())) {
        } else {
            this.owner.uiHandler.sendEmptyMessage(1);
        }
    }
}
