/*
 * Handles the screen lock button's messages on the looper the handler was created on: message 1
 * hides the lock unless it is pinned, message 2 makes it clickable again, and other codes are
 * ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.os.Handler;
import android.os.Message;

class LockButtonHandler extends Handler {
    final ButtonScreenLock lock;

    LockButtonHandler(ButtonScreenLock lock) {
        this.lock = lock;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                if (!lock.pinned) {
                    lock.hide();
                }
                return;

            case 2:
                this.lock.setClickable(true);
                return;

            default:
                return;
        }
    }
}
