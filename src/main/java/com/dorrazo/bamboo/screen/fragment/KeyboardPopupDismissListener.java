/*
 * When the custom keyboard popup is dismissed, this posts a window-layout restore on a new
 * Handler.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * 键盘关闭后延迟恢复窗口布局
 */
class KeyboardPopupDismissListener implements PopupWindow.OnDismissListener {

    final KeyboardTouchListener runner;

    KeyboardPopupDismissListener(KeyboardTouchListener keyboardTouchListener) {
        this.runner = keyboardTouchListener;
    }

    @Override
    public void onDismiss() {
        // The restore runs 180 ms after dismissal, not at once.
        new Handler().postDelayed(new WindowLayoutRunnable(this), 180);
    }
}
