/*
 * Callback for a long press on the view at a given position.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.listener;

import android.view.View;

/**
 * 长按事件监听
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
