package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.DragListView;

/**
 * 拖动动画结束后交换数据：state 1 上移，state 2 下移；动画失败时只刷新列表。
 */
class ZiXuanListDragListener implements DragListView.DragListener {
    final ManageZiXuanContractsActivity5.AdapterForZiXuanList adapter;

    ZiXuanListDragListener(ManageZiXuanContractsActivity5.AdapterForZiXuanList adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDragFinished(DragListView source, boolean isSuccess, int state, int position) {
        if (isSuccess && state == 1) {
            adapter.moveContractUp(position);
        } else if (isSuccess && state == 2) {
            adapter.moveContractDown(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
