/*
 * Dismiss listener that keeps no reference to the activity and does nothing on dismissal.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class BaseActivityDismissListener implements DialogInterface.OnDismissListener {
    BaseActivityDismissListener(BaseActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
