/*
 * Long-click counterpart of the row click handler: when a listener is set, the holder's layout
 * position and that item's map go to onOptionLongClick.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import java.util.Map;

class ItemLongClickListener2 implements View.OnLongClickListener {
    final OptionQuoteView.QuoteItemData owner;
    final OptionQuoteView.QuoteAdapter.QuoteViewHolder holder;
    ItemLongClickListener2(OptionQuoteView.QuoteItemData qd, OptionQuoteView.QuoteAdapter.QuoteViewHolder qh) {
        owner = qd;
        holder = qh;
    }

    @Override
    public boolean onLongClick(View view) {
        if (owner.listener != null) {
            int index = holder.getLayoutPosition();
            OptionQuoteItemListener listener = (OptionQuoteItemListener) owner.listener;
            Map itemData = (Map)owner.items.get(index);
            listener.onOptionLongClick(index, itemData);
        }

        // Always consumes the long press, even with no listener, so no click follows it.
        return true;
    }
}
