/*
 * Dialog button callback that only dismisses the dialog it receives. The activity passed in is not
 * kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class MarketOptionDismissCallback implements DialogButtonListener {
    MarketOptionDismissCallback(MarketOptionActivity activity) {
    }

    @Override
    public void onConfirm(View title, View btView, int dlgTag, Dialog dl) {
        dl.dismiss();
    }
}
