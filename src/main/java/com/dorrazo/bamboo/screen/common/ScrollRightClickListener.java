/*
 * Scrolls the toolbar's scroll view right by one full view width, only when the view exists and
 * showFlag is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * 工具栏向右滚动按钮点击监听器
 */
class ScrollRightClickListener implements View.OnClickListener {
    final ToolbarBuilder owner;

    ScrollRightClickListener(ToolbarBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.scrollView != null && owner.showFlag) {
            owner.scrollView.smoothScrollBy(owner.scrollView.getWidth(), 0);
        }
    }
}
