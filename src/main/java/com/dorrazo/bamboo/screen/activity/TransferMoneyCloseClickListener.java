/*
 * Close-button handler for TransferMoneyActivity: logs the click through the debug and then the
 * regular log helper, tagged with ACTIVITY_FLAG and "_SB", then calls shutdownThisPage.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class TransferMoneyCloseClickListener implements View.OnClickListener {
    final TransferMoneyActivity activity;

    TransferMoneyCloseClickListener(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.shutdownThisPage();
    }
}
