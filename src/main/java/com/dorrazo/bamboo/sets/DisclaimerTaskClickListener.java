/*
 * Click handler that starts a RiskDisclaimerFetchTask with itself as host, so the task can reach
 * the activity's progress dialog.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class DisclaimerTaskClickListener implements View.OnClickListener {
    final OfflinePushSettingActivity activity;

    DisclaimerTaskClickListener(OfflinePushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new RiskDisclaimerFetchTask(this).start(new Void[0]);
    }
}
