/*
 * Forwards a title item click to the given ItemsCallback with the stored position and the layout's
 * items list. The list is read when the click happens, not when the listener is built.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * 标题点击事件
 */
class TitleItemClickListener implements View.OnClickListener {
    final ActTitleLayout layout;
    final ActTitleLayout.ItemsCallback listener;
    final int position;

    TitleItemClickListener(ActTitleLayout layout, ActTitleLayout.ItemsCallback listener, int position) {
        this.layout = layout;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemsReady(position, layout.items);
    }
}
