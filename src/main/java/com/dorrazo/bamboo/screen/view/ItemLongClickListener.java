/*
 * Forwards a long press on a quote row to the item listener, with the row's current position and
 * the map stored at that position.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import java.util.Map;

class ItemLongClickListener implements View.OnLongClickListener {
    final OptionQuoteView.QuoteItemData itemData;
    final OptionQuoteView.QuoteListAdapter.QuoteViewHolder holder;

    ItemLongClickListener(OptionQuoteView.QuoteItemData itemData, OptionQuoteView.QuoteListAdapter.QuoteViewHolder holder) {
        this.itemData = itemData;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.itemData.listener != null) {
            int layoutPosition = this.holder.getLayoutPosition();
            ((OptionQuoteItemListener) this.itemData.listener).onOptionLongClick(layoutPosition, (Map) this.itemData.items.get(layoutPosition));
        }
        // Returning true consumes the long press even when no listener is set, so the row's click
        // listener does not also fire for it.
        return true;
    }
}
