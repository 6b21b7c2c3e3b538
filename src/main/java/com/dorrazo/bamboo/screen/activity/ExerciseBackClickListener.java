/*
 * Back handler for the exercise screen. It logs a command entry built from the activity flag and
 * the "_SB" suffix, finishes the activity, then plays the back transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class ExerciseBackClickListener implements View.OnClickListener {
    final OptionExerciseActivity activity;
    ExerciseBackClickListener(OptionExerciseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder()
                , activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
