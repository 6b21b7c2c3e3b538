/*
 * Lets the back key close the transfer screen's custom keyboard popup while a dialog is focused.
 * When the keyboard is showing, back dismisses it and is consumed. Otherwise, or on any exception,
 * the key passes on to the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CustomKeyBoardKeyListener2 implements DialogInterface.OnKeyListener {
    final TransferMoneyActivity activity;

    CustomKeyBoardKeyListener2(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        try {
            // 4 is KeyEvent.KEYCODE_BACK
            if (keyCode == 4 && activity.customKeyBoard != null && activity.customKeyBoard.isShowing()) {
                activity.customKeyBoard.dismiss();
                return true;
            }
        } catch (Exception e) {}
        return false;
    }
}
