/*
 * Keeps the adapter's selectedPosition in step with row toggles. Expanding a row makes it
 * selected; collapsing the selected row resets the value to -1 and marks the item collapsed, while
 * collapsing any other row changes nothing.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import com.dorrazo.bamboo.screen.common.ListExpandItem;

class ExpandStateListener implements ListExpandItem.OnItemToggleListener {
    final TransactionsAnalysisHistoryReportFragment.SavedReportAdapter adapter;

    ExpandStateListener(TransactionsAnalysisHistoryReportFragment.SavedReportAdapter savedreportadapter) {
        adapter = savedreportadapter;
    }

    @Override
    public void onItemToggled(ListExpandItem listExpandItem, boolean expandStatus, int position, String data) {
        if (expandStatus) {
            this.adapter.selectedPosition = position;
        } else if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
            listExpandItem.expanded = false;
        }
    }
}
