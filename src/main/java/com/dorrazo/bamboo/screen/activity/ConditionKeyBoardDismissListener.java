/*
 * When a dialog is dismissed, closes the customKeyBoard of the activity reached through the
 * KeyboardFocusListener holder, if it is showing, and nulls the field so a later dismissal skips
 * it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

class ConditionKeyBoardDismissListener implements DialogInterface.OnDismissListener {
    final KeyboardFocusListener holder;

    ConditionKeyBoardDismissListener(KeyboardFocusListener holder) {
        this.holder = holder;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.holder.activity.customKeyBoard != null && this.holder.activity.customKeyBoard.isShowing()) {
            this.holder.activity.customKeyBoard.dismiss();
            this.holder.activity.customKeyBoard = null;
        }

    }
}
