package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ConditionAddSaveClickListener implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionAddSaveClickListener(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logs the command with the "_SB" suffix, then runs the activity's save path through
        // access$100.
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        ConditionAddAndModActivity.access$100(this.activity);
    }
}
