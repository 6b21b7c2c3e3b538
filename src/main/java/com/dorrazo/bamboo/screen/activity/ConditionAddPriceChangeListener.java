/*
 * Refreshes the activity's market price data whenever the watched input view changes value.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

class ConditionAddPriceChangeListener implements InputUseTextView.OnValueChangeListener {
  final ConditionAddAndModActivity activity;

  ConditionAddPriceChangeListener(final ConditionAddAndModActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onValueChanged(InputUseTextView item) {
    int index = item.getTypeIndex();
    boolean popupShow = false;
    // Only an input with type index 4 can report the popup as showing. For any other index
    // popupShow stays false, even if inputPopup is open.
    if (index == 4) {
      popupShow = (activity.inputPopup != null && activity.inputPopup.isShowing());
    }
    activity.refreshMarketPriceData(popupShow);
  }
}
