/*
 * Wraps another click listener; when toggle is set, each click flips layout.cancelOrderChecked and
 * restyles the cancel button before delegating, so the wrapped listener sees the new value.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

/**
 * 切换按钮点击监听器
 * 处理取消追单状态的切换逻辑
 */
class ToggleClickListener implements View.OnClickListener {
    final TitleFastOrderLayout layout;
    final boolean toggle;
    final View.OnClickListener listener;

    /**
     * listener must be non-null, since every click calls it.
     */
    ToggleClickListener(TitleFastOrderLayout layout, boolean toggle, View.OnClickListener listener) {
        this.layout = layout;
        this.toggle = toggle;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 如果需要切换状态，则更新取消追单标志
        if (toggle) {
            layout.cancelOrderChecked = !layout.cancelOrderChecked;
            layout.updateCancelButtonStyle();
        }
        // 调用原始监听器
        listener.onClick(v);
    }
}
