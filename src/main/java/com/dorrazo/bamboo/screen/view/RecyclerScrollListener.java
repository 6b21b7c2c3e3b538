/*
 * On each scroll event, re-applies the OptionRecyclerView's stored scrollOffset to its rows
 * through scrollAllTo and ignores dx and dy; the field is qualified with this because the
 * parameter shadows it.
 */
package com.dorrazo.bamboo.screen.view;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final OptionRecyclerView recyclerView;
    RecyclerScrollListener(OptionRecyclerView rv) {
        recyclerView = rv;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.recyclerView.scrollAllTo(this.recyclerView.scrollOffset);
    }
}
