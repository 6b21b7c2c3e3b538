/*
 * Header click handler for the stop-loss order list. Clicking the column already sorted flips
 * between ascending and descending, and clicking another column starts at descending. The choice
 * is then saved, the header is redrawn and the list is resorted, each call with 2.
 */
package com.dorrazo.bamboo.screen.activity;

class StopLossOrderHeaderClickListener2 extends StopLossOrderTouchActivity.OnListHeaderClick {

    final StopLossOrderTouchActivity outer;

/**
     * 构造方法，初始化表头点击监听。
     */
    StopLossOrderHeaderClickListener2(StopLossOrderTouchActivity activity, String sortField) {
        // A qualified super call is required because OnListHeaderClick is an inner class of the
        // activity; the activity becomes its enclosing instance.
        activity.super(sortField);
        this.outer = activity;
    }

    /**
     * 表头点击回调，切换排序字段和方向并刷新列表。
     * @param colID 点击的表头列标识。
     */
    @Override
    public void onHeaderClick(String colID) {
        // 切换排序前先清理适配器状态。
        outer.mTouchAdapterLocal.resetSelectedHighlight();

        // For example, clicking a new column gives desc, and a second click on it gives asc.
        if (outer.preColumnFlagTouch.equals(colID)) {
            outer.IsAscTouch = !outer.IsAscTouch;
        } else {
            outer.IsAscTouch = false;
        }
        outer.preColumnFlagTouch = colID;
        if (outer.IsAscTouch) {
            outer.sortTypeTouch = "asc";
        } else {
            outer.sortTypeTouch = "desc";
        }
        outer.sortColumnTouch = colID;
        outer.saveSortPara(2);
        outer.refreshHeader(2);
        outer.sortListData(true,2);
    }
}
