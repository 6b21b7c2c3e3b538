/*
 * Click handler that forwards every click on its view to the strategy order screen's
 * doInquiryPrice, passing nothing about the clicked view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class OptionStrategyInquiryClickListener implements android.view.View.OnClickListener {
  final OptionStrategyTakeOrderActivity activity;

  OptionStrategyInquiryClickListener(final OptionStrategyTakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.doInquiryPrice();
  }
}
