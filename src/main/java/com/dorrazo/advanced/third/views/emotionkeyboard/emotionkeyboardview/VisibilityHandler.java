/*
 * Applies the poll tasks' results on the Looper the handler is bound to.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.os.Handler;
import android.os.Message;

class VisibilityHandler extends Handler {

    final EmotionKeyboardManager manager;

    VisibilityHandler(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // Message 1 makes the panel visible (0) and message 2 makes it gone (8). Any other code is
        // ignored.
        switch (message.what) {
            case 1:
                this.manager.keyboardPanel.setVisibility(0);
                return;
            case 2:
                this.manager.keyboardPanel.setVisibility(8);
                return;
            default:
                return;
        }
    }
}
