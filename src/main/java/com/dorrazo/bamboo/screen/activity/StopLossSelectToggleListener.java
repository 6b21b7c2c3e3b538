/*
 * Sets every row in StopLossOrderActivity's adapter to checked or unchecked, the opposite of
 * isSelectDeleteOn. When the adapter has no rows, it only shows a toast.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class StopLossSelectToggleListener implements View.OnClickListener {
  final StopLossOrderActivity parent;

  StopLossSelectToggleListener(StopLossOrderActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View arg0) {
    if (parent.mAdapter.getItems().size() > 0) {
      parent.mAdapter.setAllChecked(!parent.isSelectDeleteOn);
    } else {
      parent.showMyCusttomToast("当前没有损盈单", 2000);
    }
  }
}
