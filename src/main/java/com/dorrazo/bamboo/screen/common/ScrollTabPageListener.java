/*
 * Tab click listener that passes each selected index to ScrollTabLayout's tabListener when one is
 * set; owner.super hands the initial index to the inner base class.
 */
package com.dorrazo.bamboo.screen.common;

class ScrollTabPageListener extends ScrollTabLayout.TabClickListener {

    @Override
    public void onSelected(int index) {
        if (layout.tabListener != null) {
            layout.tabListener.onTabSelected(index);
        }
    }

    final ScrollTabLayout layout;

    ScrollTabPageListener(ScrollTabLayout owner, int initialIndex) {
        owner.super(initialIndex);
        this.layout = owner;
    }
}
