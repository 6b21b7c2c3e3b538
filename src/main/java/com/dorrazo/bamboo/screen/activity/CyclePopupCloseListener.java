/*
 * Close-button handler that dismisses OptionVolatilityActivity's cyclePopup; a tap does nothing
 * when the popup was never built or is already closed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class CyclePopupCloseListener implements View.OnClickListener {
  final OptionVolatilityActivity parent;

  CyclePopupCloseListener(OptionVolatilityActivity parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View arg0) {
    if (parent.cyclePopup != null && parent.cyclePopup.isShowing()) {
      parent.cyclePopup.dismiss();
    }
  }
}
