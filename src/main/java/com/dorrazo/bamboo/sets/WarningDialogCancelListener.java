/*
 * Cancel button of the close-push dialog. It sets the switch back to the opposite of value with an
 * animation, rewrites warning bit 3 to match, shows the hint text and dismisses the dialog.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class WarningDialogCancelListener implements DialogButtonListener {

    final WarningColumnToggleListener owner;
    final boolean value;

    WarningDialogCancelListener(final WarningColumnToggleListener owner, final boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int i, Dialog dialog) {
        owner.activity.cloudToggle.setCheckedAnimated(!value);
        owner.activity.updateWarningBit(3, !value);
        // 0 is View.VISIBLE; the hint is shown because the switch ends up on when value is false.
        owner.activity.hintText.setVisibility(0);
        dialog.dismiss();
    }
}
