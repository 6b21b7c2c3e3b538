/*
 * Animates one row of the list trading places with its neighbour above or below. A touch down
 * prepares everything: a screen snapshot, a bitmap of the touched row, and window positions for
 * that row and its two neighbours. startDrag then shows these bitmaps as overlay windows, and a
 * timer slides the row image and the neighbour image towards each other's positions in steps.
 * onInterceptTouchEvent must therefore run before startDrag, because startDrag reads the
 * fromPosition, dragImage, prevParams, nextParams and shadow image it leaves behind. When the
 * steps end or a step throws, the listener gets onDragFinished and the overlays and bitmaps are
 * released. Nothing in this class changes the adapter's order; the listener receives the direction
 * and the start position.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;

import java.util.TimerTask;

/**
 * 允许拖动条目调整展现顺序的列表
 */
public class DragListView extends ColorListView {
    /**
     * isSuccess is true when the steps ran to the end and false when an exception ended the drag.
     * state is 1 for up or 2 for down, because every call is made before dragState is reset.
     * position is fromPosition.
     */
    public static interface DragListener {
        /**
         * 拖动动画结束时回调。
         *
         * @param source   当前列表
         * @param position 触发拖动事件的条目位置
         */
        public void onDragFinished(DragListView source, boolean isSuccess, int state, int position);
    }

    /**
     * Set only by startDrag and then used by stepAnimation to move the overlays. clearDragViews
     * looks up the window service itself.
     */
    private WindowManager windowManager;
    private ImageView dragImage; // 拖动的条目
    private ImageView swapImage; // 相邻的条目
    /** 拖动和相邻条目的布局参数 */
    private WindowManager.LayoutParams dragParams, prevParams, nextParams, targetParams;

    /**
     * Overlay showing the snapshot bitmap at y 0. It is prepared on touch down and added as the
     * last of the three windows in startDrag.
     */
    private ImageView shadowImage;
    private WindowManager.LayoutParams shadowParams;
    /**
     * Owned by this view and recycled in clearDragViews.
     */
    private Bitmap snapshot;
    /**
     * Filled by updateColors from the theme and painted behind both row images.
     */
    private int backgroundColor = 0; // 拖动和相邻条目的背景色


    /**
     * True from just before startDrag adds its windows until the steps finish or fail.
     */
    public boolean dragging = false; // 正在拖动阶段，同一时间不处理新的拖动请求。

    private DragListener listener = null;

    /**
     * 是否允许拖动条目调整展现顺序
     */
    private boolean dragEnabled = false;

    /**
     * When false, touch downs prepare nothing, and startDrag returns without adding any window.
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * 设置拖动完成的监听器
     */
    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateColors();
    }

    /**
     * 释放所有拖动过程中的资源
     */
    private void clearDragViews() {
        // Each window removal has its own try, so a view that was never added does not stop the
        // remaining cleanup.
        try {
            if (dragImage != null) {
                try {
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(dragImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dragImage.setImageDrawable(null);
                dragImage = null;
            }
            if (swapImage != null) {
                try {
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(swapImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                swapImage.setImageDrawable(null);
                swapImage = null;
            }
            if (shadowImage != null) {
                try {
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(shadowImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shadowImage.setImageDrawable(null);
                shadowImage = null;
            }
            // The bitmap is recycled only after shadowImage has been removed and its drawable
            // cleared, so no view still draws it.
            if (snapshot != null) {
                snapshot.recycle();
                snapshot = null;
            }
            // Reset because a press on the first or last row sets only one of the two. Without
            // this, the other would keep a position from an earlier press.
            prevParams = nextParams = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pixel gap between the y of the dragged row window and the y of the target window.
     */
    private int totalDistance = 0;
    private int movedDistance = 0;
    /**
     * startDrag sets this to totalDistance / 6. When the distance is 0, the previous value, 10 at
     * first, is kept.
     */
    private int stepSize = 10;
    /**
     * Milliseconds between timer ticks.
     */
    private int period = 80; // 检查时间间隔

    /**
     * 处理由定时器通知的每一次移动
     */
    final void stepAnimation() {
        try {
            // Each tick moves both images one step further. With totalDistance 120 and stepSize
            // 20, ticks 1 to 6 draw offsets 20 through 120, and tick 7 (140) finishes. With 100,
            // the step is 16: offsets run up to 96, and tick 7 (112) finishes without drawing the
            // last 4 pixels.
            movedDistance = movedDistance + stepSize; // 已经移动的距离
            if (movedDistance <= totalDistance) {
                // When moving up, the dragged image rises from its own position while the
                // neighbour image descends from its position by the same offset. State 2 mirrors
                // this.
                if (dragState == 1) {
                    // 向上拖动
                    windowManager.updateViewLayout(dragImage, createLayoutParams(dragParams.y - movedDistance));
                    windowManager.updateViewLayout(swapImage, createLayoutParams(targetParams.y + movedDistance));
                } else if (dragState == 2) {
                    // 向下拖动
                    windowManager.updateViewLayout(dragImage, createLayoutParams(dragParams.y + movedDistance));
                    windowManager.updateViewLayout(swapImage, createLayoutParams(targetParams.y - movedDistance));
                }
                // 拖动没有完成不需要其他处理
                return;
            }
            // dragging is cleared and the listener is called while dragState still holds the
            // direction, and only then is dragState reset. Cancelling the task stops further
            // ticks.
            dragging = false;
            if (listener != null) {
                listener.onDragFinished(this, true, dragState, fromPosition);
            }
            dragState = 0; // 拖动过程结束了
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            totalDistance = 0;
            movedDistance = 0;
            clearDragViews();
        } catch (Exception ex) {
            // If any window update fails, the drag ends the same way, but the listener gets
            // isSuccess false.
            dragging = false;
            if (listener != null) {
                listener.onDragFinished(this, false, dragState, fromPosition);
            }
            dragState = 0;
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            clearDragViews();
            ex.printStackTrace();
        }
    }


    // 计时器
    class ScrollTask extends TimerTask {
        /**
         * Runs on the timer's thread and only sends message 0 to handler; no window is touched
         * here.
         */
        @Override
        public void run() {
            // 向Handler发消息
            handler.sendEmptyMessage(0);
        }
    }

    /** 驱动拖动动画的定时任务 */
    private ScrollTask scrollTask;
    /** 处理拖动动画的定时触发 */
    private Handler handler = new DragListHandler(this) ;

    /** 触摸按下时的点所位于的Item位置。 */
    public int fromPosition = 0;
    /** 当前拖动过程的状态：0表示未开始，1表示向上拖动，2表示向下拖动 */
    public int dragState = 0;

    /**
     * 监听条目触摸事件。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拖动调整顺序功能未启用时，直接传递触摸事件
        if (dragEnabled) {
            // 用户点击到一个条目时：ev.getAction()的返回值为MotionEvent.ACTION_DOWN
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // While an animation is running, a new press prepares nothing, so the overlays in
                // flight keep their state.
                if (dragging) {
                    return false;
                }
                dragState = 0;
                // 根据y值获取触摸的是第几条(从0开始)
                int xPosition = (int) ev.getX();
                int yPosition = (int) ev.getY();
                // A point between rows or past the last row gives INVALID_POSITION, and then
                // nothing is prepared.
                fromPosition = pointToPosition(xPosition, yPosition);
                if (fromPosition != AdapterView.INVALID_POSITION) {
                    // 清除上一次拖动残留的视图
                    clearDragViews();

                    // 0、捕获当前窗口的静态截图
                    captureSnapshot();
                    // 1、取得需要拖动的条目，根据View生成一个Bitmap
                    // fromPosition是待拖动条目的索引
                    // getChildAt是根据当前可见区域内的索引查找item的，所以要减去第一个可见item的索引
                    int dragIndex = fromPosition - getFirstVisiblePosition();
                    // Example: with the first visible position 5 and a touch on position 7, the
                    // row is child 2.
                    View dragView = getChildAt(dragIndex);
                    dragView.setDrawingCacheEnabled(true);
                    Bitmap dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
                    ImageView dragImage = new ImageView(getContext());
                    dragImage.setBackgroundColor(backgroundColor);
                    dragImage.setImageBitmap(dragBitmap);
                    // rawY minus the local y gives the list's top on screen, and adding the row's
                    // top gives the row's screen y. For example, 900 - 300 + 240 = 840.
                    dragParams = createLayoutParams((int) (ev.getRawY() - yPosition + dragView.getTop()));
                    this.dragImage = dragImage;

                    // Position 0 has no row above. If the row above is scrolled out of view,
                    // getChildAt returns null and prevParams stays null.
                    if (fromPosition != 0) {
                        View prevView = getChildAt(fromPosition - getFirstVisiblePosition() - 1);
                        if (prevView != null) {
                            prevParams = createLayoutParams((int) (ev.getRawY() - yPosition + prevView.getTop()));
                        }
                    }

                    // The last adapter row has no row below, and a row below that is off screen
                    // leaves nextParams null.
                    if (fromPosition < (getAdapter().getCount() - 1)) {
                        View nextView = getChildAt(fromPosition - getFirstVisiblePosition() + 1);
                        if (nextView != null) {
                            nextParams = createLayoutParams((int) (ev.getRawY() - yPosition + nextView.getTop()));
                        }
                    }
                }
            }
        }
        // Always defers to the list's own interception, so preparing a drag never takes over the
        // gesture by itself.
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * 更新列表视图的背景颜色等，以适配主题设置。
     */
    @Override
    public void setTheme(Resources.Theme t) {
        super.setTheme(t);
        updateColors();
        requestLayout();
    }

    /**
     * 根据拖动状态启动动画移动效果
     *
     * @param state 拖动方向 1是向上，2是向下
     */
    public void startDrag(int state) {
        // state is stored before the try, so the catch block reports the requested direction.
        dragState = state;
        try {
            if (dragState == 1) {
                // The neighbour bitmap is taken from the same child index that set prevParams. A
                // missing neighbour therefore leaves both swapImage and that position null.
                if (fromPosition != 0) {
                    int swapIndex = fromPosition - getFirstVisiblePosition() - 1;
                    View showSwapView = getChildAt(swapIndex);
                    if (showSwapView != null) {
                        showSwapView.setDrawingCacheEnabled(true);
                        Bitmap bitmapSwap = Bitmap.createBitmap(showSwapView.getDrawingCache());
                        ImageView imageViewSwap = new ImageView(getContext());
                        imageViewSwap.setBackgroundColor(backgroundColor);
                        imageViewSwap.setImageBitmap(bitmapSwap);
                        swapImage = imageViewSwap;
                    }
                }
                // This may be null, but only when swapImage is also null, and the check below then
                // returns before it is used.
                targetParams = prevParams;
            } else if (dragState == 2) {
                if (fromPosition < (getAdapter().getCount() - 1)) {
                    int swapIndex = fromPosition - getFirstVisiblePosition() + 1;
                    View showSwapView = getChildAt(swapIndex);
                    if (showSwapView != null) {
                        showSwapView.setDrawingCacheEnabled(true);
                        Bitmap bitmapSwap = Bitmap.createBitmap(showSwapView.getDrawingCache());
                        ImageView imageViewSwap = new ImageView(getContext());
                        imageViewSwap.setBackgroundColor(backgroundColor);
                        imageViewSwap.setImageBitmap(bitmapSwap);
                        swapImage = imageViewSwap;
                    }
                }
                targetParams = nextParams;
            }
            // 没有获得有效的要移动的截图
            if (!dragEnabled || dragState == 0 || swapImage == null) {
                return;
            }
            // 2、准备显示移动效果
            dragging = true;
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(swapImage, targetParams);
            windowManager.addView(dragImage, dragParams);
            windowManager.addView(shadowImage, shadowParams);
            // 分6步完成移动
            totalDistance = Math.abs(dragParams.y - targetParams.y);
            if (totalDistance != 0) {
                stepSize = totalDistance / 6;
            }
            // 取消定时器
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask();
            // 启动定时器
            AppConstants.TIMER.schedule(scrollTask, 0, period);
        } catch (Exception ex) {
            // Failures while capturing the neighbour or adding windows end the drag with isSuccess
            // false.
            dragging = false;
            if (listener != null) {
                listener.onDragFinished(this, false, dragState, fromPosition);
            }
            dragState = 0;
            clearDragViews();
            ex.printStackTrace();
        }
    }

    /**
     * 根据主题设置拖动条目的背景颜色
     */
    public void updateColors() {
        // The theme preference falls back to 1 when it has not been set.
        int theme = ThemePrefs.getIntValue("theme", 1);
        if(theme == 1){
            backgroundColor = getResources().getColor(R.color.color_dark_161616);
        }else{
            backgroundColor = getResources().getColor(R.color.color_dark_161616);
        }
    }

    /** 创建图片View的窗口坐标定位参数 */
    private WindowManager.LayoutParams createLayoutParams(int y) {
        // FLAG_NOT_TOUCHABLE lets touches pass through the overlays to the list beneath.
        // FLAG_NOT_FOCUSABLE keeps key input away from them. TRANSLUCENT allows transparent
        // pixels.
        WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.TOP;
        mWindowParams.x = 0;
        mWindowParams.y = y;
        mWindowParams.height = LayoutParams.WRAP_CONTENT;
        mWindowParams.width = LayoutParams.WRAP_CONTENT;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        return mWindowParams;
    }

    /** 根据当前窗口的绘制缓存生成截图 */
    public void captureSnapshot() {
        try {
            //使用当前屏幕截图
            View view = ((Activity) getContext()).getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Rect frame = new Rect();
            getDrawingRect(frame);
            // The bitmap is the top strip of the decor view: screen width wide, and screen height
            // minus this list's height tall. For example, a 1080 by 2340 screen with an 1800-pixel
            // list gives 1080 by 540.
            snapshot = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, DeviceInfo2.displayMetrics.widthPixels, DeviceInfo2.displayMetrics.heightPixels - frame.height());
            // 显示截屏用的ImageView
            shadowParams = createLayoutParams(0);
            ImageView shadowImage = new ImageView(getContext());
            shadowImage.setBackgroundColor(Color.TRANSPARENT);
            shadowImage.setImageBitmap(snapshot);
            this.shadowImage = shadowImage;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
