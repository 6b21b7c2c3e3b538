/*
 * Dialog button callback that only dismisses the dialog it receives, for any button view or index,
 * and keeps no state of its own.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class BaseActivityDialogDismissListener implements DialogButtonListener {
    BaseActivityDialogDismissListener(BaseActivity activity) {
    }

    @Override
    public void onButtonClick(View positiveBtn, View negativeBtn, int btnIndex, Dialog dialog) {
        dialog.dismiss();
    }
}
