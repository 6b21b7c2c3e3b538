/*
 * Handles a back-button click for several screens by logging a command entry tagged with the
 * screen's flag, then finishing the screen and playing its go-back animation. Exactly one of the
 * two target fields is set, depending on which constructor ran, and onClick picks its target from
 * that.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    final BaseListActivity listActivity;

    /**
     * Tag written into the log entry. It comes from ACTIVITY_FLAG for the BaseActivity screens and
     * from the simple class name for the list screen.
     */
    final String activityFlag;

    BackClickListener(OptionVolatilityActivity activity) {
        this.activity = activity;
        this.listActivity = null;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    BackClickListener(AccountDetailActivity activity) {
        this.activity = activity;
        this.listActivity = null;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    BackClickListener(DorrazoWalletActivity activity) {
        this.activity = activity;
        this.listActivity = null;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    BackClickListener(DorrazoWalletAccountActivity activity) {
        this.activity = activity;
        this.listActivity = null;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    BackClickListener(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
        this.listActivity = null;
        this.activityFlag = activity.ACTIVITY_FLAG;
    }

    /**
     * The list-screen constructor leaves activity null, so onClick has to test listActivity before
     * touching activity.
     */
    BackClickListener(AgencyLocationActivity activity) {
        this.activity = null;
        this.listActivity = activity;
        this.activityFlag = activity.getClass().getSimpleName();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activityFlag, "_SB", "Command|"), activityFlag, "_SB");
        if (listActivity != null) {
            listActivity.finishImpl();
            listActivity.animationActivityGoBack();
            return;
        }
        // Reached only through the BaseActivity constructors. finishImpl runs before the go-back
        // animation, the same order as the list branch.
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
