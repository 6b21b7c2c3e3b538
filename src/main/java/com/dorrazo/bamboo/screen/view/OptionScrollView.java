/*
 * A horizontal scroller for one list row that drives the shared offset of its parent
 * OptionRecyclerView. Touching it records its identity in the static activeHash, so the list skips
 * it while moving the other rows. Every scroll change pushes the new offset to the list. When a
 * listener is set, it also reports a scroll start once, then each position.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class OptionScrollView extends HorizontalScrollView {
    /**
     * Shared by all instances. It is 0 until some scroller is touched, and after that it holds the
     * hashCode of the one touched last.
     */
    public static int activeHash = 0;
    private Runnable idleCheck;
    ScrollListener listener;
    long reportDelay;
    private OptionRecyclerView parentList;
    long lastReportTime = -1;

    /**
     * A listener that is set must be an OptionQuoteScrollListener, because it is cast to one.
     */
    public interface ScrollListener {
        void onStateChanged(int state, int id);

        void onScrolled(int scrollX);
    }

    public OptionScrollView(Context context) {
        super(context);
        this.reportDelay = 200;
        this.idleCheck = new ScrollIdleChecker(this);
        // 2 is OVER_SCROLL_NEVER, so no overscroll effect is drawn at the edges.
        setOverScrollMode(2);
    }

    /**
     * Sends state 0 with this view's id. The listener must be set.
     */
    static void notifyScrollIdle(OptionScrollView view) {
        ScrollListener scrollListener = view.listener;
        int id = view.getId();
        ((OptionQuoteScrollListener) scrollListener).onStateChanged(0, id);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.parentList == null) {
            // The parent list comes from the view's tag, which must be set to an
            // OptionRecyclerView before the first scroll change; it is cached after the first
            // lookup.
            this.parentList = (OptionRecyclerView) getTag();
        }
        this.parentList.scrollAllTo(l);
        ScrollListener scrollListener = this.listener;
        if (scrollListener != null) {
            // -1 means no scroll is being reported. The first change sends state 1 and schedules
            // the idle check after reportDelay (200 ms).
            if (this.lastReportTime == -1) {
                ((OptionQuoteScrollListener) scrollListener).onStateChanged(1, getId());
                postDelayed(this.idleCheck, this.reportDelay);
            }
            // Updated on every change, not only the first, so it holds the time of the latest
            // movement.
            this.lastReportTime = System.currentTimeMillis();
            ((OptionQuoteScrollListener) this.listener).onScrolled(l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        activeHash = hashCode();
        return super.onTouchEvent(motionEvent);
    }

    public void setListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }

    public OptionScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.reportDelay = 200;
        this.idleCheck = new ScrollIdleChecker(this);
        setOverScrollMode(2);
    }
}
