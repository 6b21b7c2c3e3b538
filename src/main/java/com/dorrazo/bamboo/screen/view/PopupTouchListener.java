/*
 * When action code 4 arrives while the long-press popup is showing, this closes the popup, drops
 * the view's reference to it and blocks row taps until a TouchResetRunnable posted for 500 ms
 * later lifts the block.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final OptionQuoteItemListener listener;

    PopupTouchListener(OptionQuoteItemListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.listener.quoteView.longClickPopup != null && this.listener.quoteView.longClickPopup.isShowing() && event.getAction() == 4) {
            this.listener.quoteView.longClickPopup.dismiss();
            this.listener.quoteView.longClickPopup = null;
            this.listener.quoteView.clickBlocked = true;
            new Handler().postDelayed(new TouchResetRunnable(this), 500);
            // True consumes the event; every other event returns false and goes on to the popup.
            return true;
        }
        return false;
    }
}
