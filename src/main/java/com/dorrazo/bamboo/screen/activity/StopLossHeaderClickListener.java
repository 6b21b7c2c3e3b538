/*
 * Header-click handler for the stop-loss order list's left column group. It decides the sort
 * direction, stores it, and re-sorts the list.
 */
package com.dorrazo.bamboo.screen.activity;

class StopLossHeaderClickListener extends StopLossOrderActivity.OnListHeaderClick {
    final StopLossOrderActivity activity;

    StopLossHeaderClickListener(StopLossOrderActivity stopLossOrderActivity, String columnFlag) {
        // The qualified super call is required because the base class is an inner class of
        // StopLossOrderActivity and needs an enclosing instance.
        stopLossOrderActivity.super(columnFlag);
        this.activity = stopLossOrderActivity;
    }

    @Override
    public void onHeaderClick(String column) {
        // Row highlights in both adapters are cleared first, because sorting moves the rows they
        // point at.
        this.activity.mAdapter.resetSelectedHighlight();
        this.activity.mAdapterFix.resetSelectedHighlight();
        // Clicking the same column again flips the direction, while a new column always starts
        // descending. Clicking A, A, A gives desc, asc, desc.
        if (this.activity.preColumnFlagLeft.equals(column)) {
            this.activity.IsAscLeft = !this.activity.IsAscLeft;
        } else {
            this.activity.IsAscLeft = false;
        }
        this.activity.preColumnFlagLeft = column;
        if (this.activity.IsAscLeft) {
            this.activity.sortType = "asc";
        } else {
            this.activity.sortType = "desc";
        }
        this.activity.sortColumnLeft = column;
        this.activity.saveSortPara(1);
        this.activity.refreshHeader(1);
        this.activity.sortListData(true, 1);
    }
}
