/*
 * Back-button handler for the warning-contracts screen. It logs a "Command|" entry tagged with the
 * activity flag and "_SB", then finishes the activity and plays its go-back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ManageWarningBackClickListener implements View.OnClickListener {

    final ManageWarningContractsActivity activity;

    ManageWarningBackClickListener(ManageWarningContractsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(),activity.ACTIVITY_FLAG,"_SB","Command|"),activity.ACTIVITY_FLAG,"_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
