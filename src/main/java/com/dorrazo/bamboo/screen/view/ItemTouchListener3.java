/*
 * Turns raw touches on the market quote list into delayed item clicks. On press it records the
 * point and row, sets the owner's loaded and refreshed flags, and schedules the owner's refresh
 * task. On release, if both flags are still set, it cancels that task and treats the touch as a
 * click when it ends on the same row with little movement.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

class ItemTouchListener3 implements View.OnTouchListener {
    float downX;
    float downY;
    final MarketQuoteListView owner;

    ItemTouchListener3(MarketQuoteListView owner1) {
        super();
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.owner = owner1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case 0:
            this.downX = event.getX();
            this.downY = event.getY();
            this.owner.loaded = true;
            this.owner.refreshed = true;
            // The row under the press is kept in the owner's delayStatus, which the click task,
            // the timer task and the long-click handler all read.
            this.owner.delayStatus = ((ListView) view).pointToPosition(((int) this.downX), (int) this.downY);
            this.owner.scheduleRefresh();
            break;
        case 1:
            if (this.owner.loaded && this.owner.refreshed) {
                this.owner.cancelRefreshTask();
                this.owner.refreshed = false;
                float nowX = event.getX();
                float nowY = event.getY();
                int position = ((ListView) view).pointToPosition(((int) nowX), ((int) nowY));
                // 抬起位置与按下位置为同一项且移动距离较小时，视为点击
                if (this.owner.delayStatus == position && Math.abs(nowX - this.downX) <= 100.0f
                        && Math.abs(nowY - this.downY) <= 20.0f) {
                    new Handler().postDelayed(new DelayedItemClickTask(this), 200);
                }
            }
            break;
        default:
            break;
        }
        // Returning false lets the ListView still handle every event itself.
        return false;
    }
}
