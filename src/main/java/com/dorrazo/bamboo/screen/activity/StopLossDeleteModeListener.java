/*
 * Passes LossListAdapter's toggle callback on to StopLossOrderActivity: true shows the delete
 * layout and false hides it, so the layout always follows the toggle state.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.LossListAdapter;

class StopLossDeleteModeListener implements LossListAdapter.ToggleListener {
    final StopLossOrderActivity stopLossOrderActivity;

    StopLossDeleteModeListener(StopLossOrderActivity stopLossOrderActivity) {
        this.stopLossOrderActivity = stopLossOrderActivity;
    }

    @Override // com.dorrazo.bamboo.screen.common.LossListAdapter.ToggleListener
    public void onToggled(boolean checked) {
        if (checked) {
            this.stopLossOrderActivity.showDeleteLayout();
        } else {
            this.stopLossOrderActivity.hideDeleteLayout();
        }
    }
}
