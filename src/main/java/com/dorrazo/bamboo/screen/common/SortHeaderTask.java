/*
 * Sorts the order list when a column header is clicked. It collapses any expanded row and clears
 * the selection, works out the new direction, saves the rule and updates the icons. It then
 * re-sorts the data for the "hand" and "done" tags and pushes the result into the adapter and
 * panel.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.ArrayList;

class SortHeaderTask extends OrderListPanel.TextClickListener {
    final OrderListPanel panel;

    SortHeaderTask(OrderListPanel orderListPanel, String text) {
        orderListPanel.super(text);
        this.panel = orderListPanel;
    }

    @Override
    public void onColumnClicked(String column) {
        if (this.panel.orderAdapter != null) {
            this.panel.orderAdapter.collapseSelected();
        }
        if (this.panel.adapter != null) {
            this.panel.adapter.clearSelection();
        }
        ArrayList[] result = null;
        // Clicking the current sort column flips the direction, while a new column always starts
        // descending: the first click on a new column gives desc and the next gives asc.
        if (this.panel.sortColumn.equals(column)) {
            this.panel.ascending = !this.panel.ascending;
        } else {
            this.panel.ascending = false;
        }
        this.panel.sortColumn = column;
        if (this.panel.ascending) {
            this.panel.sortOrder = "asc";
        } else {
            this.panel.sortOrder = "desc";
        }
        this.panel.sortKey = column;
        this.panel.saveSortRule();
        this.panel.updateSortIcons();
        // Both tags sort the same way; any other tag leaves result null and the lists untouched.
        if (this.panel.tag.equals("hand")) {
            result = this.panel.sortAndFilter(this.panel.orderAdapter.getItems(), this.panel.getDataList());
        } else if (this.panel.tag.equals("done")) {
            result = this.panel.sortAndFilter(this.panel.orderAdapter.getItems(), this.panel.getDataList());
        }
        if (result != null) {
            // Index 0 feeds the expandable adapter and index 1 becomes the panel's order list;
            // refreshViews comes after both are set.
            this.panel.orderAdapter.setItems((ArrayList) result[0]);
            this.panel.setOrders((ArrayList) result[1]);
            this.panel.refreshViews();
        }
        // These resets run even when nothing was re-sorted.
        this.panel.hasPendingSort = false;
        this.panel.lastPosition = -1;
    }
}
