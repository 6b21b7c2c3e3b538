/*
 * Click listener for a list item's delete flow: it does nothing while the item's confirming flag
 * is set, and otherwise either completes a pending delete confirmation or restores the delete
 * button.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ExpandSortItemClickListener implements View.OnClickListener {
    final ListExpandDeleSortItem5 item;

    ExpandSortItemClickListener(ListExpandDeleSortItem5 item) {
        super();
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // 如果在动画中,不响应事件
        if (item.confirming)
            return;

        // 如果是删除确认状态,则修改状态
        if (item.deleteConfirm) {
            // The callback gets true as its last argument here to mark a confirmed click, whereas
            // ListItemToggleAnimationListener passes false.
            if (item.confirmCallback != null) {
                // 回调确认被点击
                item.confirmCallback.onConfirmChanged(item, item.deleteConfirm, item.position, true);
            }
            // 执行删除动画
            item.startDeleteAnimation();
            // 修改删除确认状态
            item.deleteConfirm = false;
        } else {
            // 还原删除按钮
            item.restoreDelete();
        }
    }
}
