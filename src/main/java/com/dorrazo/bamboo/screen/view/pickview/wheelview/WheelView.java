package com.dorrazo.bamboo.screen.view.pickview.wheelview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorrazo.bamboo.screen.view.pickview.wheelview.listener.FlingListener;
import com.dorrazo.bamboo.screen.view.pickview.wheelview.scroll.MessageHandler;
import com.dorrazo.bamboo.screen.view.pickview.wheelview.scroll.ScrollTask;

import java.util.Timer;

/**
 * Wheel whose totalScrollY counts pixels scrolled from the item at initPosition: a fling runs
 * ScrollTask on a timer, and MessageHandler redraws it, settles it on an item and selects that item.
 */
public class WheelView extends View {
    public enum ACTION {
        FLING
    }

    private final Handler handler = new MessageHandler(this);
    private final GestureDetector gestureDetector;
    private Timer timer;
    private boolean loop;
    private int initPosition;
    private int itemsCount;
    private float itemHeight;
    private int totalScrollY;
    private int selectedItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** The scroll task posts its messages here from the timer thread. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /** A fling replaces any running scroll with a scroll task ticking every 5 ms. */
    public void scrollBy(float velocityY) {
        cancelScroll();
        timer = new Timer();
        timer.schedule(new ScrollTask(this, velocityY), 0, 5);
    }

    public void cancelScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Settles on the nearest item, then selects it. */
    public void smoothScroll(ACTION action) {
        cancelScroll();
        totalScrollY = (int) (Math.round(totalScrollY / itemHeight) * itemHeight);
        invalidate();
        handler.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
    }

    public void onItemSelected() {
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        selectedItem = loop ? (position % itemsCount + itemsCount) % itemsCount : position;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return itemsCount;
    }
}
