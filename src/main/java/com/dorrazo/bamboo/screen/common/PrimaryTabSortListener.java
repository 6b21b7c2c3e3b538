/*
 * Sorts the primary tab level when a column header is clicked, toggling direction on repeat clicks
 * of one column, then saving rules, refreshing icons and re-sorting level 1.
 */
package com.dorrazo.bamboo.screen.common;

/**
 * 一级Tab列点击监听器
 * 处理一级Tab的排序逻辑
 */
class PrimaryTabSortListener extends CustomTabLayout.ColumnClickListener {
    final CustomTabLayout tabLayout;

    PrimaryTabSortListener(CustomTabLayout tabLayout, String text, int index) {
        // The qualified super call makes tabLayout the enclosing instance of this inner-class
        // listener.
        tabLayout.super(text, index);
        this.tabLayout = tabLayout;
    }

    @Override
    public void onColumnClicked(String text, int index) {
        // 清除旧的展开状态
        tabLayout.clearExpandedItem(index);

        // 切换排序方向
        if (tabLayout.primaryText.equals(text)) {
            // A new column sets the flag false, so its first click gives "desc" and a second
            // "asc"; primaryText must be non-null beforehand.
            tabLayout.primaryFlag = !tabLayout.primaryFlag;
        } else {
            tabLayout.primaryFlag = false;
        }

        tabLayout.primaryText = text;

        // 设置排序方向为正序或逆序
        if (tabLayout.primaryFlag) {
            tabLayout.primarySortOrder = "asc";
        } else {
            tabLayout.primarySortOrder = "desc";
        }

        tabLayout.primarySortField = text;

        // 保存排序规则，刷新排序图标，执行排序
        tabLayout.saveSortRules(1);
        tabLayout.refreshSortIcons(1);
        tabLayout.sortConditions(1, true);
    }
}
