/*
 * Sort-header handler for the tab layout's primary sort. Clicking the same column again flips the
 * direction and a new column starts descending. The rule is then saved, the icons refreshed and
 * the conditions re-sorted.
 */
package com.dorrazo.bamboo.screen.common;

class SortColumnListener extends CustomTabLayout.ColumnClickListener {
    final CustomTabLayout tabLayout;

    SortColumnListener(CustomTabLayout layout, String column, int tabIndex) {
        // A qualified superclass constructor call, required because ColumnClickListener is an
        // inner class of CustomTabLayout.
        layout.super(column, tabIndex);
        tabLayout = layout;
    }

    @Override
    public void onColumnClicked(String testId, int columnIndex) {
        tabLayout.clearExpandedItem(columnIndex);
        // Example: the first click on column A gives desc and the second gives asc; then clicking
        // B gives desc.
        if (tabLayout.primaryText.equals(testId)) {
            tabLayout.primaryFlag = !tabLayout.primaryFlag;
        } else {
            tabLayout.primaryFlag = false;
        }
        tabLayout.primaryText = testId;

        if (tabLayout.primaryFlag == true) {
            tabLayout.primarySortOrder = "asc";// 升序
        } else {
            tabLayout.primarySortOrder = "desc";// 降序
        }
        tabLayout.primarySortField = testId;

        //保存排序规则
        tabLayout.saveSortRules(1);
        tabLayout.refreshSortIcons(1);
        tabLayout.sortConditions(1, true);
    }
}
