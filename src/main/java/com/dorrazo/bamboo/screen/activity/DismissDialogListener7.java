/*
 * Dialog button handler that dismisses whichever dialog reports the click. The button, the views
 * and the button code have no effect.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogListener7 implements DialogButtonListener {

    DismissDialogListener7(WatchChartTakeOrderActivity activity){
    }

    @Override
    public void onButtonClick(View view, View contentView, int buttonCode, Dialog dialog) {
        dialog.dismiss();
    }
}
