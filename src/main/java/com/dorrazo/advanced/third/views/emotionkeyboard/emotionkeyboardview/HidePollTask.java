/*
 * Repeatedly checks for the soft input. Once it appears, sends message 2 so VisibilityHandler
 * hides the panel on its own thread, then cancels itself.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.os.Message;

import java.util.TimerTask;

class HidePollTask extends TimerTask {

    final EmotionKeyboardManager manager;

    HidePollTask(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // While no soft input is measured, the task simply runs again on its next period.
        if (this.manager.isSoftInputShown()) {
            Message message = new Message();
            message.what = 2;
            this.manager.handler.sendMessage(message);
            cancel();
        }
    }
}
