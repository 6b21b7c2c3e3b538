/*
 * Header-click handler for the right-hand list of StopLossOrderActivity, the list addressed as 2.
 * Clicking the same column again flips the order, and a new column starts descending; two clicks
 * on one header give desc, then asc. The chosen column and order are written back to the activity,
 * saved, and used to redraw the header and re-sort the data.
 */
package com.dorrazo.bamboo.screen.activity;

class StopLossHeaderClickListener2 extends StopLossOrderActivity.OnListHeaderClick {
  final StopLossOrderActivity stopLossOrderActivity;

  StopLossHeaderClickListener2(StopLossOrderActivity stopLossOrderActivity, String columnFlag) {
	  // OnListHeaderClick is an inner class of StopLossOrderActivity, so its constructor must be
	  // bound to that instance.
	  stopLossOrderActivity.super(columnFlag);
	  this.stopLossOrderActivity = stopLossOrderActivity;
  }

  @Override
  public void onHeaderClick(String columnFlag) {
    this.stopLossOrderActivity.mAdapterLocal.clearSelection();
    if (this.stopLossOrderActivity.preColumnFlagRight.equals(columnFlag)) {
      this.stopLossOrderActivity.IsAscRight = !this.stopLossOrderActivity.IsAscRight; 
    } else {
      this.stopLossOrderActivity.IsAscRight = false;
    } 
    this.stopLossOrderActivity.preColumnFlagRight = columnFlag;
    if (this.stopLossOrderActivity.IsAscRight) {
      this.stopLossOrderActivity.sortTypeRight = "asc";
    } else if (!this.stopLossOrderActivity.IsAscRight) {
      this.stopLossOrderActivity.sortTypeRight = "desc";
    } 
    this.stopLossOrderActivity.sortColumnRight = columnFlag;
    this.stopLossOrderActivity.saveSortPara(2);
    this.stopLossOrderActivity.refreshHeader(2);
    this.stopLossOrderActivity.sortListData(true, 2);
  }
}
