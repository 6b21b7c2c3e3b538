/*
 * Handles the exit button of the condition-add screen. It logs the click with the screen's flag,
 * hides the soft keyboard, then finishes with a back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ConfirmExitClickListener implements View.OnClickListener {
    private final CondiLoseAddActivity activity;

    ConfirmExitClickListener(CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logFlagSuffix(
                AppUtils.appendCommandFlag(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"),
                activity.ACTIVITY_FLAG, "_SB");
        // The keyboard is dismissed before the finish, while the activity's window is still in
        // place.
        activity.dismissInputMethod();
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
