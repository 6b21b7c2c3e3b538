package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A Button that remembers the last click listener set on it, so reattachClickListener can set that
 * listener again and reset its click count.
 */
public class CondiListViewDeleButton extends Button {
    public View.OnClickListener clickListener;
    public CondiListViewDeleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stored listener must be a
     * CustomTabLayout.ConditionListAdapter.ExpandButtonClickListener; any other type fails the
     * cast here.
     */
    public void reattachClickListener() {
        if (clickListener != null) {
            setOnClickListener(clickListener);
            ((CustomTabLayout.ConditionListAdapter.ExpandButtonClickListener) clickListener).clickCount = 0;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Recorded before being passed on, so that reattachClickListener has something to restore.
        this.clickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }
}
