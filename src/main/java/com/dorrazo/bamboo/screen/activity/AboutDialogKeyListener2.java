/*
 * Dismisses the activity's dlg dialog when key code 4 (KeyEvent.KEYCODE_BACK) arrives and consumes
 * it by returning true; any other key is left for default handling.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AboutDialogKeyListener2 implements DialogInterface.OnKeyListener {
    final DorrazoAboutActivity activity;

    AboutDialogKeyListener2(DorrazoAboutActivity dorrazoAboutActivity) {
        this.activity = dorrazoAboutActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode != 4) {
            return false;
        }
        this.activity.dlg.dismiss();
        return true;
    }
}
