/*
 * Button handler for the notice dialog that only dismisses it; the activity passed to the
 * constructor is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 提示框关闭
 */
class MarketOptionDismissDialogListener implements DialogButtonListener {
    MarketOptionDismissDialogListener(final MarketOptionActivity activity) {

    }

    @Override
    public void onConfirm(View view, View dependentView, int whichButton, Dialog dialog) {
        dialog.dismiss();
    }
}
