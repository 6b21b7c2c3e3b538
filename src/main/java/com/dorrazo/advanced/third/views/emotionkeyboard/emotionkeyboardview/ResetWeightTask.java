/*
 * Sets the host layout's weight back to 1, undoing the weight 0 from fixContentHeight. It is
 * posted 200 ms later by restoreContentWeight.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.widget.LinearLayout;

class ResetWeightTask implements Runnable {

    final EmotionKeyboardManager manager;

    ResetWeightTask(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((LinearLayout.LayoutParams) this.manager.hostLayout.getLayoutParams()).weight = 1.0f;
    }
}
