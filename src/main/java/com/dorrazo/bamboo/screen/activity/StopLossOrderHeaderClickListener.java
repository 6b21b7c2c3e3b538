/*
 * Header click handler for the stop-loss order list that clears row selections and re-sorts by the
 * clicked column.
 */
package com.dorrazo.bamboo.screen.activity;

class StopLossOrderHeaderClickListener extends StopLossOrderTouchActivity.OnListHeaderClick {
  final StopLossOrderTouchActivity activity;

  StopLossOrderHeaderClickListener(final StopLossOrderTouchActivity activity, String columnFlag) {
    // The superclass is an inner class of StopLossOrderTouchActivity, so it must be bound to this
    // activity instance.
    activity.super(columnFlag);
    this.activity = activity;
  }

  @Override
  public void onHeaderClick(String columnFlag) {
    activity.mTouchAdapter.clearSelection();
    activity.mTouchAdapterFix.clearSelection();
    // Clicking the same column again flips the order, while a new column starts descending. For
    // example, three clicks on one column give desc, asc, desc.
    if (activity.preColumnFlag.equals(columnFlag))
      activity.IsAsc = !activity.IsAsc;
    else
      activity.IsAsc = false;
    activity.preColumnFlag = columnFlag;
    if (activity.IsAsc)
      activity.sortType = "asc";
    else
      activity.sortType = "desc";
    activity.sortColumn = columnFlag;
    // Sort parameters are saved and the header is redrawn before the data is sorted, each call
    // with argument 1.
    activity.saveSortPara(1);
    activity.refreshHeader(1);
    activity.sortListData(true, 1);
  }

}
