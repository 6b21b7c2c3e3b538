/*
 * When the popup closes, it posts a TransferDialogSizer built from this listener to run after 180
 * ms. The listener holds the owner, the window and its layout params for that runnable to read.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.view.Window;
import android.widget.PopupWindow;

/** PopupWindow 关闭后延迟 180ms 执行后续窗口处理 */
class PopupDismissRestoreListener implements PopupWindow.OnDismissListener {
    final TransferFocusChangeListener owner;
    final android.view.WindowManager.LayoutParams layoutParams;
    final Window window;

    PopupDismissRestoreListener(TransferFocusChangeListener owner,
            android.view.WindowManager.LayoutParams layoutParams, Window window) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.window = window;
    }

    @Override
    public void onDismiss() {
        // new Handler() binds to the calling thread's Looper, so onDismiss must run on a thread
        // that has one, normally the UI thread.
        new Handler().postDelayed(new TransferDialogSizer(this), 180);
    }
}
