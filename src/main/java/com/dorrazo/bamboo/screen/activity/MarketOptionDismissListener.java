/*
 * Dialog button handler that only closes the dialog, whichever button was pressed; the activity
 * passed to the constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class MarketOptionDismissListener implements DialogButtonListener {
    MarketOptionDismissListener(MarketOptionActivity activity) {
    }

    @Override
    public void onDialogButtonClick(View v, View v2, int arg, Dialog dialog) {
        dialog.dismiss();
    }
}
