/*
 * Toggle listener that switches between the stop-loss and stop-win price fields. Index 0 shows
 * stop-loss, 1 shows stop-win, and any other index changes nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButton;

class StopPriceSwitchListener implements ToggleButton.SelectionListener {
    final ConditionAddAndModActivity activity;

    StopPriceSwitchListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String[] values, int newIndex, int oldIndex) {
        if (newIndex == 0) {
            this.activity.editStopLossPrice.setVisibility(View.VISIBLE);
            this.activity.editStopWinPrice.setVisibility(View.GONE);
            // If the input popup is open on the field just hidden, the edit click listener is
            // re-run on the newly shown field, so input follows the toggle.
            if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing() && R.id.editStopWin == this.activity.inputPopup.getCurrentView().getId()) {
                this.activity.inputEditOnClickListener.onClick(this.activity.editStopLossPrice);
            }
        } else if (newIndex == 1) {
            this.activity.editStopLossPrice.setVisibility(View.GONE);
            this.activity.editStopWinPrice.setVisibility(View.VISIBLE);
            // Mirror case: an open popup on the stop-loss field moves to stop-win.
            if (this.activity.inputPopup != null && this.activity.inputPopup.isShowing() && R.id.editStopLoss == this.activity.inputPopup.getCurrentView().getId()) {
                this.activity.inputEditOnClickListener.onClick(this.activity.editStopWinPrice);
            }
        }
    }
}
