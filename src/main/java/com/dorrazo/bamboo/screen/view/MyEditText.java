/*
 * An EditText that reports back-key presses to a listener before the input method sees them, and
 * that keeps its parent from taking touch events while its text can scroll inside it. On every
 * touch event it asks getScrollByTouchEvent whether to scroll. When the answer is true it stops
 * the parent from intercepting until the finger lifts. The event then still goes through the
 * normal EditText handling.
 */
package com.dorrazo.bamboo.screen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 规避编辑框内容无法滚动的问题，并提供输入法前的按键监听
 *
 */
@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText {

    // 按键按下时回调
    private BackKeyListener listener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener may be null, in which case a back press does nothing extra here.
     */
    public void setListener(BackKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Fires when the back key goes down before the IME. Returning false still
        // delivers the key to the IME and the view.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != listener) {
                listener.onBackKey();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 判断当前编辑框是否需要滚动
        boolean needScrollEdit = getScrollByTouchEvent(event);
        if (needScrollEdit) {
            // 父容器不拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
            // 手指在控件上放开时,恢复父容器拦截事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Letting the parent intercept again on finger up means the next gesture starts
                // with normal parent behaviour.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断当前编辑框内容是否可以滚动
     * @param event 触摸事件
     * @return 可滚动返回true,否则返回false
     */
    private boolean getScrollByTouchEvent(MotionEvent event) {
        // 当前滚动位置
        int currentScrollY = getScrollY();
        // 内容高度与可显示高度之差
        int triggerIndex = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());

        // 如果控件不可以滚动
        if (triggerIndex == 0){
            // triggerIndex is the text layout height minus the height inside the compound padding,
            // so zero means the text exactly fills the box and there is nothing to scroll.
            return false;
        }
        return !(currentScrollY <= 0 && currentScrollY >= triggerIndex - 1);
    }

    /**
     * Called from onKeyPreIme once for each back-key down event, before the input method gets the
     * key.
     */
    public interface BackKeyListener {
        void onBackKey();
    }
}
