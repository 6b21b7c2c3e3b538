/*
 * Polls until no soft input is measured, then sends message 1 so VisibilityHandler shows the panel
 * on its own thread, and cancels itself.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.os.Message;

import java.util.TimerTask;

class ShowPollTask extends TimerTask {

    final EmotionKeyboardManager manager;

    ShowPollTask(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // While the soft input still takes space, the check repeats on the next period.
        if (!this.manager.isSoftInputShown()) {
            Message message = new Message();
            message.what = 1;
            this.manager.handler.sendMessage(message);
            cancel();
        }
    }
}
