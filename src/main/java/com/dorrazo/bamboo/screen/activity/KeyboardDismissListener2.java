/*
 * When its dialog is dismissed, hides the transfer activity's custom keyboard if it exists and is
 * showing, then clears the field. A keyboard that exists but is not showing keeps its reference.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class KeyboardDismissListener2 implements DialogInterface.OnDismissListener {

    final TransferFocusChangeListener focusListener;

    KeyboardDismissListener2(TransferFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.focusListener.activity.customKeyBoard != null && this.focusListener.activity.customKeyBoard.isShowing()) {
            this.focusListener.activity.customKeyBoard.dismiss();
            this.focusListener.activity.customKeyBoard = null;
        }
    }
}
