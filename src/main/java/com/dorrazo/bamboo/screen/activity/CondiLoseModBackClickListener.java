/*
 * Back-button handler that logs the command and hides the keyboard. It reports a changed loss list
 * to the caller when needed, then finishes the screen with a back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;

class CondiLoseModBackClickListener implements View.OnClickListener{
	final CondiLoseModActivity activity;

    CondiLoseModBackClickListener(CondiLoseModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(
            View v) {
        AppUtils.appendAndLog(AppUtils.appendFlagPrefix(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.dismissInputMethod();
        // Result code 1 with isLossListChange=true is set only when loseLostChange is true;
        // otherwise no result is set here.
        if (activity.loseLostChange) {
            Intent intent = new Intent();
            intent.putExtra("isLossListChange", true);
            activity.setResult(1, intent);
        }
        activity.finishImpl();
        activity.animationActivityGoBack();
    }

}
