/*
 * Dialog button handler that opens the app's system settings page through AppHelper, with
 * MarketOptionActivity as context; it does not dismiss the dialog itself.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.common.util.AppHelper;

class MarketOptionDialogListener implements DialogButtonListener {
    final MarketOptionActivity activity;

    MarketOptionDialogListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(View customDialogView, View dialogView, int dialogWhat, Dialog dialog) {
        AppHelper.openAppSettings(this.activity);
    }
}
