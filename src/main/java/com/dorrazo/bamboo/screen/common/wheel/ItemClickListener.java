/*
 * Toggles a row's checked state when its button is tapped and mirrors each toggle to the parent
 * adapter. While checkLimitReached is set, only rows already in checkedContractIds can be toggled,
 * which unchecks them. After each tap, including ignored ones, the callback gets the checked
 * count.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.sets.CloudWarningRetainActivity;

/**
 * 按钮事件
 */
class ItemClickListener implements ListExpandItem.OnButtonClickListener {

    final WarningContractAdapter wheel;

    ItemClickListener(WarningContractAdapter warningContractAdapter) {
        this.wheel=warningContractAdapter;
    }

    @Override
    public void onButtonClicked(int position) {
        // 未达到上限
        if (!wheel.checkLimitReached) {
            wheel.toggleChecked(position);

            if (wheel.parentAdapter != null) {
                wheel.parentAdapter.toggleChecked(position);
            }
        }else { // 上限了，这里又点击了，需要判断选中状态
            // At the limit, a row's id must already be checked, so the toggle can only uncheck it.
            if( wheel.checkedContractIds != null && wheel.checkedContractIds.contains(wheel.rows.get(position).get(CloudWarningRetainActivity.idKeyName))) {
                // 之前已经选中过的才允许去除选中操作
                wheel.toggleChecked(position);

                if (wheel.parentAdapter != null) {
                    wheel.parentAdapter.toggleChecked(position);
                }
            }
        }
        if(wheel.callback!=null){
            wheel.callback.onRowAction(wheel.checkedContractIds.size());
        }
    }
}
