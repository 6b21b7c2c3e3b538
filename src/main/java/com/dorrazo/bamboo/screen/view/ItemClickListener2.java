/*
 * Click handler for an option quote row: it reads the holder's current layout position, takes that
 * item's map from the shared QuoteItemData list and reports both to the listener. It does nothing
 * when no listener is set.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import java.util.Map;

class ItemClickListener2 implements View.OnClickListener {
    final OptionQuoteView.QuoteItemData owner;
    final OptionQuoteView.QuoteAdapter.QuoteViewHolder holder;
    ItemClickListener2(OptionQuoteView.QuoteItemData qd, OptionQuoteView.QuoteAdapter.QuoteViewHolder qh) {
        owner = qd;
        holder = qh;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            int index = holder.getLayoutPosition();
            OptionQuoteItemListener listener = (OptionQuoteItemListener) owner.listener;
            Map itemData = (Map)owner.items.get(index);
            listener.onOptionClick(index, itemData);
        }
    }
}
