package com.dorrazo.bamboo.screen.activity;

/**
 * 组合拆分界面表头点击：同一列再次点击反向排序，换列时升序，保存后刷新表头和列表
 */
class HeaderSortClickListener extends OptionCombSplitActivity.OnListHeaderClick {
    final OptionCombSplitActivity activity;

    HeaderSortClickListener(OptionCombSplitActivity activity, String columnFlag, int type) {
        activity.super(columnFlag, type);
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(String columnFlag, int type) {
        // Type 0 is the holdings list; any other type is the combination list.
        if (type == 0) {
            activity.sortTypeHand = columnFlag.equals(activity.sortColumnHand) && "asc".equals(activity.sortTypeHand) ? "desc" : "asc";
            activity.sortColumnHand = columnFlag;
            activity.saveSortParaHand();
            activity.refreshHeaderHand();
            activity.refreshList(2);
        } else {
            activity.sortTypeComb = columnFlag.equals(activity.sortColumnComb) && "asc".equals(activity.sortTypeComb) ? "desc" : "asc";
            activity.sortColumnComb = columnFlag;
            activity.saveSortParaComb();
            activity.refreshHeaderComb();
            activity.refreshList(104);
        }
    }
}
