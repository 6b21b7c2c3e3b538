/*
 * Relays state changes from the loss list adapter to the stop-loss screen. The reported boolean is
 * passed unchanged to changeSelectAllButtonStatus, so the select-all button follows the adapter.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.LossListAdapter;

class StopLossSelectAllListener implements LossListAdapter.StateListener {
    final StopLossOrderActivity activity;

    StopLossSelectAllListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean boo) {
        if (boo) {
            activity.changeSelectAllButtonStatus(true);
        } else {
            activity.changeSelectAllButtonStatus(false);
        }
    }
}
