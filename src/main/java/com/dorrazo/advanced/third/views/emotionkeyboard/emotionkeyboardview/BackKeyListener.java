/*
 * Turns a release of the back key in the bar's edit text into keyboard action 5 for the listener
 * and consumes it.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final EmotionKeyboardManager manager;

    BackKeyListener(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Action 1 is ACTION_UP and key code 4 is KEYCODE_BACK. The back release is consumed even
        // with no listener, while the down event and other keys return false so the edit text
        // handles them.
        if (keyEvent.getAction() == 1 && keyCode == 4) {
            if (this.manager.listener != null) {
                this.manager.listener.onKeyboardAction(null, 5, null, null, null);
                return true;
            }
            return true;
        }
        return false;
    }
}
