/*
 * Re-sorts OptionExerciseActivity's list when a column header is tapped. It stops the tab's
 * refresher, works out the direction, and stores and saves the column and order. Then it redraws
 * the header and sorts the refresher's current data into the tab's adapter.
 */
package com.dorrazo.bamboo.screen.activity;

class ColumnHeaderClickListener extends OptionExerciseActivity.OnListHeaderClick {
    /** 接收参数：外部类 */
    final OptionExerciseActivity activity;

    ColumnHeaderClickListener(OptionExerciseActivity activity, String columnFlag) {
        // activity.super(...) constructs the inner superclass with this activity as its enclosing
        // instance.
        activity.super(columnFlag);
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(String columnFlag) {
        //先取消刷新
        activity.tabHolderHand.getRefresher().cancel();

        //有可能是升序也可能是降序
        if (activity.preColumnFlag.equals(columnFlag)) {
            // Tapping the same column again flips the order, e.g. desc, then asc, then desc; a
            // different column always starts descending.
            activity.IsAsc = !activity.IsAsc;
        } else {
            //请求前初始化，上次请求列标识，与这次请求列标识不同，取降序
            activity.IsAsc = false;
        }
        //本次请求标识
        activity.preColumnFlag = columnFlag;

        if (activity.IsAsc) {
            activity.sortType = "asc";
        } else {
            activity.sortType = "desc";
        }

        activity.sortColumnHand = columnFlag;

        activity.saveSortPara();
        activity.refreshHeader();
        activity.sortListData(activity.tabHolderHand.getRefresher().getData(),
                activity.tabHolderHand.getAdapter());
    }

}
