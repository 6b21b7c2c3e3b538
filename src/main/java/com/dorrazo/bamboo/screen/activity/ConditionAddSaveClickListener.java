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
        // Logs the command with the "_SB" suffix, then leaves the page through
        // back().
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.back();
    }
}
