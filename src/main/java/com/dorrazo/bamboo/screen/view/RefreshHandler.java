/*
 * Handles quote-refresh messages for an OptionQuoteView. Code 3 refreshes at once. Code 1
 * refreshes unless the list is being touched or scrolled; in that case it re-posts itself every 80
 * ms until both flags clear. Other codes are ignored.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final OptionQuoteView quoteView;

    RefreshHandler(OptionQuoteView quoteView) {
        this.quoteView = quoteView;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            // While the list is being touched or scrolled, postpone the refresh
            if (this.quoteView.isTouching || this.quoteView.isScrolling) {
                // A new Message is built because the one being handled is recycled after dispatch
                // and cannot be sent again; the copy keeps the original obj.
                Message obtain = new Message();
                obtain.what = 1;
                obtain.obj = message.obj;
                this.quoteView.lastRefreshTime = System.currentTimeMillis();
                this.quoteView.handler.sendMessageDelayed(obtain, 80);
                return;
            }
            this.quoteView.refreshOptionQuote(false, true);
        } else if (what == 3) {
            this.quoteView.refreshOptionQuote(false, true);
        }
    }
}
