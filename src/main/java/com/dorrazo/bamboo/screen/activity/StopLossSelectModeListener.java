package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.LossListAdapter;

import java.util.List;

/**
 * 损盈单列表勾选变化：有勾选时显示批量删除栏，没有时收起；全部勾选时全选按钮点亮。
 */
class StopLossSelectModeListener implements LossListAdapter.SelectionListener {
    final StopLossOrderActivity activity;

    StopLossSelectModeListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean isCheckMode) {
        List<Integer> selected = activity.mAdapter.getSelectedPositions();
        if (selected.isEmpty()) {
            activity.hideDeleteLayout();
        } else {
            activity.showDeleteLayout();
        }
        activity.changeSelectAllButtonStatus(!selected.isEmpty() && selected.size() == activity.mAdapter.getCount());
    }
}
