/*
 * Dialog key listener that lets the back key close the activity's custom keyboard before it
 * reaches the dialog itself.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CustomKeyBoardKeyListener implements DialogInterface.OnKeyListener {
    final TransferHKEXFundsActivity activity;

    CustomKeyBoardKeyListener(TransferHKEXFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (activity.customKeyBoard != null && activity.customKeyBoard.isShowing()) {
                    activity.customKeyBoard.dismiss();
                    // Returning true consumes the back press, so the dialog's own back handling
                    // runs only when the keyboard is absent or already hidden.
                    return true;
                }

            }
        } catch (Exception e) {
            // Any exception falls back to false, leaving the dialog's default key handling in
            // effect.
            return false;
        }
        return false;
    }
}
