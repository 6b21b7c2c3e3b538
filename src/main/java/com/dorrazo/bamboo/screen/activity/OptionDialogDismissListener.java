package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/**
 * Dismiss listener that cleans up the option dialog and sets it to null.
 */
class OptionDialogDismissListener implements DialogInterface.OnDismissListener {
    final OptionCombSplitActivity activity;

    OptionDialogDismissListener(OptionCombSplitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // The null check makes repeat dismissals harmless; release runs once, then the reference
        // is cleared.
        if (this.activity.optionDialog != null) {
            this.activity.optionDialog.dismissInput();
            this.activity.optionDialog = null;
        }
    }
}
