package com.dorrazo.bamboo.screen.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that, on message code 1, calls the owner's long-click listener with the position stored
 * in delayStatus, if a listener is set; other codes pass to the default handling.
 */
class LongClickHandler extends Handler {
    final MarketQuoteListView owner;

    LongClickHandler(MarketQuoteListView owner1) {
        super();
        this.owner = owner1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (this.owner.longClickListener != null) {
                this.owner.longClickListener.onItemLongClick(null, null, this.owner.delayStatus, 0);
            }
        }
        super.handleMessage(msg);
    }
}
