/*
 * An ImageView whose long press either acts as a normal long click (mode 2) or posts a
 * RepeatClickRunnable, which lifting the finger removes. Callback and interval are set together
 * through setRepeatListener, and notifyRepeat forwards to the callback when one is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 支持长按重复执行的ImageView按钮
 * 长按时按设定间隔重复触发回调
 */
public class RepeatImageViewButton extends ImageView {
    // 重复间隔时间（毫秒）
    long repeatIntervalMs = 500L;
    // 重复触发回调
    private ViewClickCallback repeatListener;
    // 长按模式（2: 普通长按，其他: 重复触发）
    private int repeatMode = 1;
    
    // 长按重复执行的Runnable
    private Runnable repeatRunnable = new RepeatClickRunnable(this);

    public RepeatImageViewButton(Context context) {
        super(context);
        setFocusable(true);
        setLongClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(this.repeatRunnable);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        if (this.repeatMode == 2) {
            super.performLongClick();
        } else {
            post(this.repeatRunnable);
        }
        // Returns true in both modes, so the long press is always reported as consumed.
        return true;
    }

    /**
     * With no callback set this does nothing.
     */
    protected void notifyRepeat() {
        if (this.repeatListener != null) {
            this.repeatListener.onViewClick(this);
        }
    }

    public void setRepeatListener(ViewClickCallback callback, long intervalMs) {
        this.repeatListener = callback;
        this.repeatIntervalMs = intervalMs;
    }

    public void setRepeatMode(int mode) {
        this.repeatMode = mode;
    }
}
