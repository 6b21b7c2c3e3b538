package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrazo.bamboo.R;

/**
 * 输入框内容变化时切换两个发送按钮的背景(空内容为禁用样式), 与 setEditText 的初始设置一致
 */
class SendButtonTextWatcher implements TextWatcher {

    final EmotionKeyboardManager manager;

    SendButtonTextWatcher(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int background = s.toString().isEmpty() ? R.drawable.select_image_confirm_click_forbidden : R.drawable.select_image_confirm_click;
        manager.sendButton.setBackgroundResource(background);
        manager.sendButtonSmall.setBackgroundResource(background);
    }
}
