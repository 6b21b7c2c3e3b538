/*
 * On any touch of the small edit text, switches to the full bar layout and requests the soft
 * input.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.view.MotionEvent;
import android.view.View;

class SmallEditTouchListener implements View.OnTouchListener {

    final EmotionKeyboardManager manager;

    SmallEditTouchListener(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.manager.switchLayout(true);
        this.manager.showSoftInput();
        // Returning true consumes every touch, so the small edit text never handles it itself.
        return true;
    }
}
