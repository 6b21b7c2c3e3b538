/*
 * Touch handler for the bar's edit text that swaps an open panel for the soft input, or reports
 * action 4 when nothing covers the input.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.emotionkeyboardview;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {

    final EmotionKeyboardManager manager;

    EditTouchListener(EmotionKeyboardManager emotionKeyboardManager) {
        this.manager = emotionKeyboardManager;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP. With the panel open, the host is pinned, the panel is replaced by
        // the soft input, the weight is restored later, and every toggle icon goes back to its
        // plain state (0 visible, 8 gone).
        if (motionEvent.getAction() == 1 && this.manager.keyboardPanel.isShown()) {
            this.manager.fixContentHeight();
            this.manager.dismissPanel(true);
            this.manager.restoreContentWeight();
            this.manager.emotionButton.setVisibility(0);
            this.manager.toggleEmotionButton.setVisibility(8);
            this.manager.toggleImageButton.setVisibility(8);
            this.manager.imageButton.setVisibility(0);
            this.manager.emotionButtonSmall.setVisibility(0);
            this.manager.toggleEmotionButtonSmall.setVisibility(8);
            return false;
        } else if (motionEvent.getAction() == 1 && !this.manager.keyboardPanel.isShown() && !this.manager.isSoftInputShown() && this.manager.listener != null) {
            this.manager.listener.onKeyboardAction(null, 4, null, null, null);
            return false;
        } else {
            return false;
        }
    }
}
