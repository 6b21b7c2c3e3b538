/*
 * Dismiss callback that calls dismissInput on the activity's option dialog and then clears the
 * reference. Later dismissals find null and do nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/*
 * 期权行权对话框隐藏时的监听
 */
class OptionExerciseDismissListener implements DialogInterface.OnDismissListener {
    final OptionExerciseActivity activity;

    OptionExerciseDismissListener(OptionExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.optionDialog != null) {
            activity.optionDialog.dismissInput();
            activity.optionDialog = null;
        }
    }
}
