/*
 * Each click on the count field opens the dialog's input popup with input type 1, anchored to that
 * field, with no selection listener.
 */
package app.dialog;

import android.view.View;

class HandNumClickListener implements View.OnClickListener {
    final OptionExerciseDialog dialog;

    HandNumClickListener(OptionExerciseDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        OptionExerciseDialog.showInputPopup(dialog, 1, dialog.handNumInput, null);
    }
}
