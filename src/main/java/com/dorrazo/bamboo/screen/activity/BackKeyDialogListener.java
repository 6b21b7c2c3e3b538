package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDialogListener implements DialogInterface.OnKeyListener {

    /**
     * Key code 4 is consumed on both down and up events; other keys keep default handling.
     */
    BackKeyDialogListener(DorrazoAboutActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Consume the back key so it does not close the dialog
        if (i == 4) {
            return true;
        }
        return false;
    }
}
