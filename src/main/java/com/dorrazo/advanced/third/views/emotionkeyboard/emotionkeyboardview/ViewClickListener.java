package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.view.View;

/**
 * Forwards every click, with its view id, to the controller's handleClick.
 */
class ViewClickListener implements View.OnClickListener {

    final EmotionKeyboardController controller;

    ViewClickListener(EmotionKeyboardController emotionKeyboardController) {
        this.controller = emotionKeyboardController;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.controller.handleClick(view, view.getId());
    }
}
