/*
 * Forwards a tap on a quote row to the item listener, with the row's position and the map stored
 * at that position in the item list.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import java.util.Map;

class ItemClickListener implements View.OnClickListener {
    final OptionQuoteView.QuoteItemData itemData;
    final OptionQuoteView.QuoteListAdapter.QuoteViewHolder holder;

    ItemClickListener(OptionQuoteView.QuoteItemData itemData, OptionQuoteView.QuoteListAdapter.QuoteViewHolder holder) {
        this.itemData = itemData;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.itemData.listener != null) {
            // The position is read at click time rather than bind time, so a row that moved since
            // binding reports its current index.
            int layoutPosition = this.holder.getLayoutPosition();
            ((OptionQuoteItemListener) this.itemData.listener).onOptionClick(layoutPosition, (Map) this.itemData.items.get(layoutPosition));
        }
    }
}
