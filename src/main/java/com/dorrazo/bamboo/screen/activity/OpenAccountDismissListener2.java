/*
 * Dialog dismiss listener that takes no action; its constructor accepts the activity but keeps no
 * reference to it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class OpenAccountDismissListener2 implements DialogInterface.OnDismissListener {
    OpenAccountDismissListener2(OpenAccountActivity openAccountActivity) {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
    }
}
