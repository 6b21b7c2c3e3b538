/*
 * Toggle callback on the condition add-and-modify screen. It refreshes the buy/sell/open/close
 * state after every selection event with a non-null strings array, even when the tag did not
 * change.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;

/**
 * 切换按钮状态监听器
 * <p>
 * 选择变化时通知 Activity 更新买卖开平状态
 * </p>
 */
class ToggleStatusListener implements ToggleButton.SelectionListener {

    /**
     * 保存外部类引用
     */
    final ConditionAddAndModActivity activity;

    ToggleStatusListener(final ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String[] strings, int tag, int oldTag) {
        if (strings != null) {
            activity.onBuySellOpenCloseStatueChanges();
        }
    }
}
