/*
 * Back click on the stop-loss order list, which leaves multi-select mode first and otherwise logs
 * and goes back.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class StopLossBackListener implements View.OnClickListener {
    final StopLossOrderActivity activity;

    StopLossBackListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // While delete selection is on, the click only unchecks all rows, with no navigation and
        // no log entry.
        if (this.activity.isSelectDeleteOn) {
            this.activity.mAdapter.setAllChecked(false);
            return;
        }
        AppUtils.appendAndLog(AppUtils.newStringBuilder("Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.back();
    }
}
