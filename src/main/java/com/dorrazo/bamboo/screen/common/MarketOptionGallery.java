/*
 * A gallery of market option pages that decides whether a horizontal swipe belongs to itself or to
 * the page inside it. Each touch-down calls requestStop on the option manager's frame dispatcher,
 * and each touch-up calls handleResult, both with the same tag. dispatchTouchEvent creates a
 * static SlideTracker on down and records the selected cell's row index. Row 1 gets stricter edge
 * and distance rules before the gallery claims the gesture. On up, the gesture may set
 * MarketOptionActivity.nextView so paging wraps from last to first or from first to last. Flings
 * become D-pad key presses.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.market.option.FrameDispatcher;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorGallery;

public class MarketOptionGallery extends ColorGallery {

    /**
     * Set to true by each accepted setSelection call; nothing in this class clears it.
     */
    public boolean selectionChanged = false;

    public MarketOptionGallery(Context context) {
        super(context, null);
    }

    public MarketOptionGallery(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

    }

    public MarketOptionGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the stock handler's client dispatcher and calls requestStop with the tag. An
     * exception from the lookup, or a null handler or dispatcher, makes the call a no-op.
     */
    public void logTouchStart(String tag) {
        MarketRequestHandler socket = null;
        try {
            socket = OptionManager.getInstance().getStockHandler();
        } catch (Exception e) {

        }

        FrameDispatcher dispatcher = null;
        if (socket != null)
            dispatcher = socket.clientSocket;

        if (dispatcher != null)
            dispatcher.requestStop(tag);
    }

    /**
     * Mirror of logTouchStart for touch-up: same lookup and null handling, but calls handleResult.
     */
    public void logTouchEnd(String tag) {
        MarketRequestHandler socket = null;
        try {
            socket = OptionManager.getInstance().getStockHandler();
        } catch (Exception e) {

        }

        FrameDispatcher dispatcher = null;
        if (socket != null)
            dispatcher = socket.clientSocket;

        if (dispatcher != null)
            dispatcher.handleResult(tag);
    }

    /**
     * Static, so one tracker is shared by every instance. It is replaced on each ACTION_DOWN and
     * set to null when the gesture ends.
     */
    private static SlideTracker touchTracker;

    /**
     * 手势控制逻辑
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            logTouchStart("MarketOptionGallery");
        }

        if (action == MotionEvent.ACTION_UP) {
            logTouchEnd("MarketOptionGallery");
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // 初始化手动追踪
            touchTracker = new SlideTracker(event.getX(), event.getY());
            // Without a selected view the row index is left unset. The selected view's tag must be
            // a GridCell, or the cast throws.
            if (getSelectedView() != null) {
                GridCell cell = (GridCell) getSelectedView().getTag();
                touchTracker.setIndex(cell.getRowIndex());
            }
        }

        // Row 1 has its own rules. direc is true when the start x lies within 25dp of either
        // screen edge and the limit exceeds 167dp. last is true when the limit exceeds 90dp.
        if (touchTracker != null && touchTracker.getIndex() == 1) {
            boolean direc = (touchTracker.getOrigin() > DeviceInfo2.displayMetrics.widthPixels
                    - DeviceInfo2.displayMetrics.density * 25
                    || touchTracker.getOrigin() < DeviceInfo2.displayMetrics.density * 25)
                    && (touchTracker.getLimit() > DeviceInfo2.displayMetrics.density * 167);

            boolean last = touchTracker.getLimit() > DeviceInfo2.displayMetrics.density * 90;

            // With a limit over 90dp, a start away from both edges and no active swipe, the event
            // takes only the normal dispatch path.
            if (last && !direc && !touchTracker.isActive()) {
                return super.dispatchTouchEvent(event);
            }
            if (action == MotionEvent.ACTION_MOVE) {
                // 追踪移动轨迹
                float offset = touchTracker.updateOffset(event.getX());
                float slope = touchTracker.distanceToLimit(event.getY());
                // The move counts as horizontal when offset/width ≥ slope/height, written as a
                // cross-multiplication, and the offset also exceeds 10dp. For example, on a
                // 1000×500 view at density 3, offset 60 and slope 20 give 30000 ≥ 20000, and 60 >
                // 30, so the swipe becomes active.
                if (getHeight() * offset >= slope * getWidth()
                        && offset > DeviceInfo2.displayMetrics.density * 10) {
                    touchTracker.setActive(true);
                    // The first qualifying move is also dispatched to the children once. isEnabled
                    // is then cleared, so later qualifying moves reach only the gallery's own
                    // onTouchEvent.
                    if (touchTracker.isEnabled()) {
                        super.dispatchTouchEvent(event);
                        touchTracker.setEnabled(false);
                    }
                    return super.onTouchEvent(event);
                } else {
                    return super.dispatchTouchEvent(event);
                }
            }
        }

        // 追踪轨迹
        if (action == MotionEvent.ACTION_MOVE) {
            // Other rows must also cover at least a quarter of the width (offset*4 ≥ width), so a
            // 1000px-wide gallery needs 250px of offset.
            float offset = touchTracker.updateOffset(event.getX());
            float slope = touchTracker.distanceToLimit(event.getY());
            if (offset * 4 >= getWidth() && offset * getHeight() >= slope * getWidth()) {
                touchTracker.setActive(true);
                if (touchTracker.isEnabled()) {
                    super.dispatchTouchEvent(event);
                    touchTracker.setEnabled(false);
                }
                return super.onTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        }

        if (action == MotionEvent.ACTION_UP) {
            // 结束手动追踪后判断追踪结果
            if (touchTracker.isActive()) {

                if (getAdapter() != null && getAdapter().getCount() > 0) {
                    // A negative offset on the last page (memoryTag equal to count-1) sets
                    // nextView to 0, and a positive offset on page 0 sets it to the last index.
                    // With 5 pages, an offset of -30 on page 4 gives nextView 0.
                    if (MarketOptionActivity.memoryTag == (getAdapter().getCount() - 1)
                            && touchTracker.getOffset() < 0) {
                        MarketOptionActivity.nextView = 0;
                    }
                    if (MarketOptionActivity.memoryTag == 0 && touchTracker.getOffset() > 0) {
                        MarketOptionActivity.nextView = (getAdapter().getCount() - 1);
                    }
                }

                touchTracker = null;

                return super.onTouchEvent(event);
            } else {
                touchTracker = null;
            }
        }
        // Events not handled above go to both the gallery's own onTouchEvent and the normal
        // dispatch, and the dispatch result is returned.
        super.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // 以方向键事件切换页面
        int direction = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        try {
            // If the current page's cell is row 0, it is cast to MarketQuoteListView and its
            // refresh task is cancelled before leaving. Any exception, such as a wrong adapter
            // type, is swallowed so the page switch still happens.
            int sId = getSelectedItemPosition();
            ViewArrayAdapter iva = (ViewArrayAdapter) getAdapter();
            View v = iva.viewAt(sId);
            if (v != null && ((GridCell) v.getTag()).getRowIndex() == 0) {
                MarketQuoteListView s = (MarketQuoteListView) v;
                s.cancelRefreshTask();
            }
        } catch (Exception e) {
        }
        // Always returns true, so the base class fling handling is skipped.
        onKeyDown(direction, null);
        return true;
    }

    private float downX, downY;
    private int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The system touch slop in pixels, read again on every call.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (downX - x);
                int deltaY = (int) (downY - y);
                // A move counts as horizontal when it exceeds the slop and is more horizontal than
                // vertical. It is intercepted unless the selected cell is row 1, whose page keeps
                // the gesture. A selected view must exist at this point.
                if (Math.abs(deltaX) > touchSlop
                        && Math.abs(deltaY) < Math.abs(deltaX)) {

                    GridCell cell = (GridCell) getSelectedView().getTag();

                    return (cell.getRowIndex() != 1);
                }
                break;
        }
        return false;
    }

    @Override
    public void setSelection(int position) {
        // With no adapter, or a position at or beyond the adapter count, the call is ignored and
        // selectionChanged stays as it was.
        if (getAdapter() != null && position < getAdapter().getCount()) {
            selectionChanged = true;
            super.setSelection(position);
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Requests a new layout after the theme has been applied.
        super.setTheme(theme);
        requestLayout();
    }

}
