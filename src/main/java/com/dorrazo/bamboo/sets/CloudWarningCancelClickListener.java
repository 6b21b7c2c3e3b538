/*
 * Handles the cancel button of CloudWarningRetainActivity: it writes a "_SB" command log under the
 * activity's log tag and then leaves through the activity's exitActivity.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

class CloudWarningCancelClickListener implements View.OnClickListener
{
    final CloudWarningRetainActivity activity;   

    CloudWarningCancelClickListener(CloudWarningRetainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View arg0)
    {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.logTag, "_SB", "Command|"), activity.logTag, "_SB");
        activity.exitActivity();
    }

}
