/*
 * Forwards every touch on an option quote row, with the holder's layout position, to the
 * listener's onOptionTouch; no item lookup happens here.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener2 implements View.OnTouchListener {
    final OptionQuoteView.QuoteItemData owner;
    final OptionQuoteView.QuoteAdapter.QuoteViewHolder holder;
    ItemTouchListener2(OptionQuoteView.QuoteItemData qd, OptionQuoteView.QuoteAdapter.QuoteViewHolder qh) {
        owner = qd;
        holder = qh;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.listener != null) {
            int index = holder.getLayoutPosition();
            OptionQuoteItemListener listener = (OptionQuoteItemListener) owner.listener;
            listener.onOptionTouch(index, motionEvent);
        }
        // Returns false so the event still reaches the row's click and long-click handling.
        return false;
    }
}
