/*
 * On any click of its view, hides the custom keyboard of the activity reached through the owning
 * PwdEditTouchListener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class KeyboardClickListener implements View.OnClickListener {
    final PwdEditTouchListener owner;

    KeyboardClickListener(PwdEditTouchListener pwdEditTouchListener) {
        this.owner = pwdEditTouchListener;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.customKeyBoard.hide();
    }
}
