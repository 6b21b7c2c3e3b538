/*
 * Callback for a change in the checked state of the item at a position.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.listener;

/**
 * 选中状态变化监听器
 */
public interface OnCheckChangeListener {
    void onCheckChanged(int position, boolean isChecked);
}
