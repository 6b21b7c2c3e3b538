/*
 * Sends each click on a bar button to the manager's handleBarAction, together with the clicked
 * view's id.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.view.View;

class BarClickListener implements View.OnClickListener {

    final EmotionKeyboardManager manager;

    BarClickListener(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.manager.handleBarAction(view, view.getId());
    }
}
