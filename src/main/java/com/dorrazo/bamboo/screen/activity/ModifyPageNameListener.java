/*
 * Rename callback for one watchlist page row. It ignores the value given to onMod and opens the
 * rename dialog for the position fixed when the listener was built.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

/**
 * 重命名自选页面名称
 */
class ModifyPageNameListener implements ListExpandDeleDragSortItem.OnModListener {
    /** 接收参数：外部类 */
    final ManageZiXuanSelfPagesActivity.AdapterForZiXuanList adapter;
    /** 接收参数：自选页的顺序id */
    final int position;

    ModifyPageNameListener(ManageZiXuanSelfPagesActivity.AdapterForZiXuanList adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onMod(int paramInt) {
        adapter.activity.showModPageNameDialog(position);
    }
}
