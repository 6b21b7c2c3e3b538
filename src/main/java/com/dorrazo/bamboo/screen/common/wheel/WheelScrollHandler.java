/*
 * Advances a running scroller one step per message, turning the scroller's absolute Y into a
 * relative delta for doScroll and reposting the same message code until the scroller finishes. A
 * finished run with code 0 snaps to the nearest item, and any other code ends scrolling.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView wheel;

    WheelScrollHandler(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.wheel.scroller.computeScrollOffset();
        int currY = this.wheel.scroller.getCurrY();
        // lastScrollOffset holds the previous Y; 115 then 100 gives a delta of 15.
        int delta = this.wheel.lastScrollOffset - currY;
        this.wheel.lastScrollOffset = currY;
        if (delta != 0) {
            this.wheel.doScroll(delta);
        }
        // Less than a pixel from the target counts as arrived, so the finish is forced and the
        // loop can end.
        if (Math.abs(currY - this.wheel.scroller.getFinalY()) < 1) {
            this.wheel.scroller.getFinalY();
            this.wheel.scroller.forceFinished(true);
        }
        if (!this.wheel.scroller.isFinished()) {
            this.wheel.handler.sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            this.wheel.snapToNearestItem();
        } else {
            this.wheel.finishScrolling();
        }
    }
}
