/*
 * Handles a click on a sortable column header. Clicking the same column again flips between
 * ascending and descending, while a new column starts descending: first click desc, second asc,
 * another column desc. The chosen field and order are stored on the CustomTabLayout, which then
 * saves the rules, refreshes the sort icons and re-sorts.
 */
package com.dorrazo.bamboo.screen.common;

class SortColumnClickListener extends CustomTabLayout.ColumnClickListener {
    final CustomTabLayout tabLayout;

        SortColumnClickListener(CustomTabLayout layout, String tag, int type) {
        // The qualified super call is needed because ColumnClickListener is an inner class of
        // CustomTabLayout.
        layout.super(tag, type);
        this.tabLayout = layout;
    }

        @Override // com.dorrazo.bamboo.screen.common.CustomTabLayout.ColumnClickListener
    public void onColumnClicked(String text, int sortType) {
        this.tabLayout.clearExpandedItem(sortType);
        if (this.tabLayout.localText.equals(text)) {
            this.tabLayout.localFlag = !this.tabLayout.localFlag;
        } else {
            this.tabLayout.localFlag = false;
        }
        this.tabLayout.localText = text;
        if (this.tabLayout.localFlag) {
            this.tabLayout.localSortOrder = "asc";
        } else {
            this.tabLayout.localSortOrder = "desc";
        }
        this.tabLayout.localSortField = text;
        this.tabLayout.saveSortRules(2);
        this.tabLayout.refreshSortIcons(2);
        this.tabLayout.sortConditions(2, true);
    }
}
