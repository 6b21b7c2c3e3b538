/*
 * Hides the activity's custom keyboard on click, reaching the activity through the owning
 * KeyboardFocusListener's activity field.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class KeyBoardClickListener implements View.OnClickListener {
    final KeyboardFocusListener callback;

    KeyBoardClickListener(KeyboardFocusListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.customKeyBoard.hide();
    }
}
