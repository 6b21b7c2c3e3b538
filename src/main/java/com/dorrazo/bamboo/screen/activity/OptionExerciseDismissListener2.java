/*
 * On dismissal, also closes the activity's optionDialog if it exists and is showing, then finishes
 * OptionExerciseActivity and plays the backward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class OptionExerciseDismissListener2 implements DialogInterface.OnDismissListener {

    final OptionExerciseActivity activity;

    OptionExerciseDismissListener2(OptionExerciseActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        if (activity.optionDialog != null) {
            if (activity.optionDialog.isShowing())
                activity.optionDialog.dismiss();
        }
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
