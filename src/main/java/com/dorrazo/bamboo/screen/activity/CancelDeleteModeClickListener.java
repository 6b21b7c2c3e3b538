/*
 * Leaves delete mode on StopLossOrderActivity by hiding the delete layout, clearing the selections
 * in both adapters and resetting the select-all button.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class CancelDeleteModeClickListener implements View.OnClickListener {
    /** 接收外部类 */
    final StopLossOrderActivity activity;

    CancelDeleteModeClickListener(StopLossOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 退出删除模式布局的隐藏
        activity.hideDeleteLayout();
        // 清空全选和非全选adapter的选中数据
        activity.mAdapter.clearSelection();
        activity.mAdapterFix.clearSelection();
        // Passing false keeps the select-all button in step with the selections just emptied.
        activity.changeSelectAllButtonStatus(false);
    }
}
