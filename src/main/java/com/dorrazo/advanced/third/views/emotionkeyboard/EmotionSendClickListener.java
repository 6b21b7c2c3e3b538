/*
 * Click listener that calls closeKeyboard on the owning activity with a null JSONObject, the same
 * call the send action makes.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.view.View;

import org.json.JSONObject;

/**
 * 点击时关闭键盘
 */
class EmotionSendClickListener implements View.OnClickListener {

    final EmotionKeyboardActivity activity;

    EmotionSendClickListener(EmotionKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeKeyboard((JSONObject) null);
    }
}
