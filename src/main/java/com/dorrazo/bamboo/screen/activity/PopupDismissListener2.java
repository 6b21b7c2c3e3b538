/*
 * When the popup closes, posts a PopupMarginRunnable that runs 180 ms later on the Looper of the
 * thread calling onDismiss. The runnable receives this listener, whose owner is the
 * PwdEditTouchListener.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final PwdEditTouchListener owner;

    PopupDismissListener2(PwdEditTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new PopupMarginRunnable(this), 180);
    }
}
