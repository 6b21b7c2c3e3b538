/*
 * Sorts the secondary tab level when a column header is clicked, toggling direction on repeat
 * clicks of one column, then saving rules, refreshing icons and re-sorting level 2.
 */
package com.dorrazo.bamboo.screen.common;

/**
 * 二级Tab列点击监听器
 * 处理二级Tab的排序逻辑
 */
class SecondaryTabSortListener extends CustomTabLayout.ColumnClickListener {
    final CustomTabLayout tabLayout;

    SecondaryTabSortListener(CustomTabLayout tabLayout, String text, int index) {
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
        if (tabLayout.localText.equals(text)) {
            // A new column sets the flag false, so its first click gives "desc" and a second
            // "asc"; localText must be non-null beforehand.
            tabLayout.localFlag = !tabLayout.localFlag;
        } else {
            tabLayout.localFlag = false;
        }

        tabLayout.localText = text;

        // 设置排序方向为正序或逆序
        if (tabLayout.localFlag) {
            tabLayout.localSortOrder = "asc";
        } else {
            tabLayout.localSortOrder = "desc";
        }

        tabLayout.localSortField = text;

        // 保存排序规则，刷新排序图标，执行排序
        tabLayout.saveSortRules(2);
        tabLayout.refreshSortIcons(2);
        tabLayout.sortConditions(2, true);
    }
}
