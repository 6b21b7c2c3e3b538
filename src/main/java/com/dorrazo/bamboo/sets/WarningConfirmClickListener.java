/*
 * Confirms the retained warning contracts in CloudWarningRetainActivity. Only a selection of 1 to
 * 30 contract ids is returned, as the "warningList" extra with RESULT_OK; the activity then
 * finishes and logs the count. A selection of 0, or of more than 30, leaves the click without
 * effect.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;

class WarningConfirmClickListener implements View.OnClickListener
{
    final CloudWarningRetainActivity activity;

    WarningConfirmClickListener(CloudWarningRetainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // For example, 30 checked ids pass, while 31 are rejected and the screen stays open.
        if (activity.warningAdapter.getCheckedContractIds().size() > 0 && activity.warningAdapter.getCheckedContractIds().size() <= 30)
        {
            Intent i = new Intent();
            i.putStringArrayListExtra("warningList", activity.warningAdapter.getCheckedContractIds());
            activity.setResult(Activity.RESULT_OK, i);
            activity.finishImpl();
            activity.animationActivityGoBack();
            AppLogger.enqueueLog("App", "Warning", "\u7528\u6237\u70b9\u51fb\u786e\u8ba4\u6309\u94ae\uff0c\u4fdd\u7559\u9884\u8b66\u5408\u7ea6\u6570\u91cf\uff1a" + activity.warningAdapter.getCheckedContractIds().size());
        }
    }

}
