package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.bizlogic.io.SearchItem;

class SearchItemClickListener implements View.OnClickListener {
    final SearchListAdapter adapter;
    final int position;

    SearchItemClickListener(SearchListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // These adapter fields are set before addToZixuan. QuotePageSelectListener later reads
        // the same fields when a page is picked.
        SearchItem resultItem = adapter.searchItems.get(position);
        adapter.selectedIndex = resultItem.getMarketId();
        adapter.selectedGroup = resultItem.getNameId();
        adapter.groupName = resultItem.getcName();
        adapter.addToZixuan(resultItem);
    }
}
