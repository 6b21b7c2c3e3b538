/*
 * Passes every touch on a quote row, with the row's current position, to the item listener's touch
 * callback.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final OptionQuoteView.QuoteItemData itemData;
    final OptionQuoteView.QuoteListAdapter.QuoteViewHolder holder;

    ItemTouchListener(OptionQuoteView.QuoteItemData itemData, OptionQuoteView.QuoteListAdapter.QuoteViewHolder holder) {
        this.itemData = itemData;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.itemData.listener != null) {
            ((OptionQuoteItemListener) this.itemData.listener).onOptionTouch(this.holder.getLayoutPosition(), motionEvent);
        }
        // Returning false leaves the event unconsumed, so the row's own click and long-click
        // handling still runs.
        return false;
    }
}
