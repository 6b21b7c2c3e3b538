/*
 * Popup dismiss listener that holds a host, a window and its layout params. On dismiss it
 * schedules a TransferHKEXFundsLayoutRunnable built from this listener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    final KeyboardFocusListener host;
    final Window window;
    final WindowManager.LayoutParams params;

    PopupDismissListener4(KeyboardFocusListener host, WindowManager.LayoutParams params, Window window) {
        this.host = host;
        this.params = params;
        this.window = window;
    }

    @Override
    public void onDismiss() {
        // new Handler() binds to the calling thread's Looper, so the delayed task runs on the
        // thread that dismissed the popup.
        Handler handler = new Handler();
        // 延时180毫秒执行
        handler.postDelayed(new TransferHKEXFundsLayoutRunnable(this), 180L);
    }
}
