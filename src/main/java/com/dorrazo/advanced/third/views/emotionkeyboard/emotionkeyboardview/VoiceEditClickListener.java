/*
 * Reports a click on the voice button as action 7.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.os.Bundle;
import android.view.View;

class VoiceEditClickListener implements View.OnClickListener {

    final EmotionKeyboardManager manager;

    VoiceEditClickListener(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Without a listener the click does nothing. Otherwise it sends the voice button, empty
        // text and a bundle whose KEY_DURATION is 0.
        if (this.manager.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_DURATION", 0);
            this.manager.listener.onKeyboardAction(this.manager.voiceEditButton, 7, null, "", bundle);
        }
    }
}
