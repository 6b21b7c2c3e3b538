package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 免责声明滚动视图：滚动时通知监听器
 */
public class DisclaimerDialogScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener scrollChangedListener;

    public DisclaimerDialogScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
