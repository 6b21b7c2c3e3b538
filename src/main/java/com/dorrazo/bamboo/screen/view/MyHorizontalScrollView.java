/*
 * A horizontal scroll view that passes every scroll change to two sets of listeners and can hand
 * touches below a 30dp band at its top to a bound ListView. Plain listeners are called in the
 * order they were added and receive -1 as the id. Keyed listeners receive the int they were
 * registered with, parsed back from its string key. The public static fields are shared by every
 * instance of the class.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 解决滑动冲突后的ScrollView
 * <p>
 * 一个监听滚动事件的水平滚动视图
 */
public class MyHorizontalScrollView extends HorizontalscrollviewWithScrollListener {

    /**
     * When set, dispatchTouchEvent sends touches in the area below the top band to this list
     * instead of this view.
     */
    private ListView listView;
    /** 预警合约列表行的触摸记录（WarningContractAdapter） */
    public static boolean isScrollHeader = false;
    public static int pos = -1;
    public static Stack<Integer> gesturedStack = new Stack<>();
    public static Stack<Integer> bottomStack = new Stack<>();
    public static boolean isScrollChanged = false;
    public static boolean touchCanceled = false;
    public static float lastUpXPos;
    public static float lastUpYPos;
    ScrollListeners listeners = new ScrollListeners();
    long delay;
    long lastScrollTime;
    private boolean timing;
    private Runnable timeoutRunnable;

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt, int id);
    }

    /**
     * Holds two kinds of listener: the plain list allows duplicates and keeps insertion order,
     * while the keyed map holds one listener per id, so adding a second listener with the same id
     * replaces the first; HashMap iteration order is unspecified.
     */
    public static class ScrollListeners {
        List<ScrollListener> listeners = new ArrayList<>();
        HashMap<String, ScrollListener> keyedListeners = new HashMap<>();

    }

    /**
     * The timing state starts as delay 200 ms, lastScrollTime -1 and timing false.
     */
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ScrollHandler(this);
        delay = 200;
        lastScrollTime = -1;
        timing = false;
        timeoutRunnable = new ScrollCheckRunnable(this);
        this.setHorizontalFadingEdgeEnabled(false);
    }

    static void onScrollStopped(MyHorizontalScrollView view) {
        view.getId();
        throw null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Listeners are notified before the superclass handles the change, each with the new and
        // old offsets.
        if (listeners != null) {
            //实现滚动监听器，不为空就执行方法
            if (listeners.listeners != null && listeners.listeners.size() != 0) {//判断实现滚动监听器
                for (int i = 0; i < listeners.listeners.size(); i++) {
                    if (listeners.listeners.get(i) != null) {
                        listeners.listeners.get(i).onScrolled(l, t, oldl, oldt, -1);
                    }
                }
            }
            if (listeners.keyedListeners != null && listeners.keyedListeners.size() != 0) {
                for (String i : listeners.keyedListeners.keySet()) {
                    if (listeners.keyedListeners.get(i) != null) {
                        // Keys are built as id + "", so Integer.parseInt turns key "12" back into
                        // id 12.
                        listeners.keyedListeners.get(i).onScrolled(l, t, oldl, oldt, Integer.parseInt(i));
                    }
                }
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);
        if (timing) {
            if (lastScrollTime == -1) {
                getId();
                throw null;
            }
            lastScrollTime = System.currentTimeMillis();
        }
    }

    public void addScrollListener(ScrollListener listener) {
        listeners.listeners.add(listener);
    }

    public void addKeyedScrollListener(ScrollListener listener, int id) {
        // The id is stored as its decimal string, so 7 becomes key "7".
        listeners.keyedListeners.put(id + "", listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With a list bound, a touch at y of at least 30dp (90 px at density 3) is shifted up by
        // that amount and given to the list, and the list's result is returned, so this view does
        // not get that event; touches in the top band are handled normally.
        if (listView != null && ev.getY() >= 30 * DeviceInfo2.displayMetrics.density) {
            ev.setLocation(ev.getX(), ev.getY() - 30 * DeviceInfo2.displayMetrics.density);
            return listView.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
