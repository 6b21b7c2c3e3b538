/*
 * Confirm handler for a condition dialog. It hides the soft keyboard, asks the activity to run a
 * condition operation with the bundle captured at construction, then closes the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog.DialogButtonListener;

class ConditionDialogConfirmListener implements DialogButtonListener {
    final ConditionAddAndModActivity activity;
    final int type;
    final Bundle bundle;
    ConditionDialogConfirmListener(ConditionAddAndModActivity activity, int type, Bundle bundle) {
        this.activity = activity;
        this.type = type;
        this.bundle = bundle;
    }
    @Override
    public void onConfirm(View view, View btn, int which, Dialog dialog) {
        activity.dismissInputMethod();
        // Type 2 sends operation code 39. Every other type, including unexpected values, sends 32.
        // Both branches pass the same bundle.
        if (2 == type) {
            activity.requestConditionOperate(39, bundle);
        } else {
            activity.requestConditionOperate(32, bundle);
        }
        dialog.dismiss();
    }
}
