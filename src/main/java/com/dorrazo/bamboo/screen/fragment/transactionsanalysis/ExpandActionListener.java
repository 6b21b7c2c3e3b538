/*
 * Runs the action a user picks on an expandable report row. It first stores that row's item as the
 * fragment's reportConfig, so the fragment's delete, regenerate, save and view steps act on that
 * report.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import com.dorrazo.bamboo.screen.common.ListExpandItem;

class ExpandActionListener implements ListExpandItem.OnExpandChangeListener {
    final TransactionsAnalysisHistoryReportFragment.SavedReportAdapter adapter;
    
    ExpandActionListener(TransactionsAnalysisHistoryReportFragment.SavedReportAdapter savedreportadapter) {
        adapter = savedreportadapter;
    }
    
    @Override
    public void onExpandChanged(ListExpandItem item, boolean expandStatus, int position, String data, int action) {
        // The item is fetched through the fragment's adapter field, not this listener's own
        // adapter, so both must hold the same list for position to select the right row.
        TransactionsAnalysisHistoryReportFragment fragment = this.adapter.fragment;
        fragment.reportConfig = ((String) fragment.adapter.getItem(position));
        // Every action first collapses the item when it is the selected one; 1 deletes, 2
        // regenerates, 3 saves or unsaves, 4 views the report. Other values only set
        // reportConfig.
        switch(action) {
            case 1: {
                // Collapsing sets selectedPosition to -1, the same "nothing expanded" value
                // ExpandStateListener uses; refreshContent runs before expanded is cleared.
                if (this.adapter.selectedPosition == position) {
                    this.adapter.selectedPosition = -1;
                    item.refreshContent();
                    item.expanded = false;
                }
                
                this.adapter.fragment.deleteReport();
                break;
            }
            case 2: {
                if (this.adapter.selectedPosition == position) {
                    this.adapter.selectedPosition = -1;
                    item.refreshContent();
                    item.expanded = false;
                }
                
                this.adapter.fragment.regenerateReport();
                break;
            }
            case 3: {
                if (this.adapter.selectedPosition == position) {
                    this.adapter.selectedPosition = -1;
                    item.refreshContent();
                    item.expanded = false;
                }
                
                // Unlike the other actions, saving is reached through a static method that takes
                // the fragment as its argument.
                TransactionsAnalysisHistoryReportFragment.toggleSaveReport(this.adapter.fragment);
                break;
            }
            case 4: {
                if (this.adapter.selectedPosition == position) {
                    this.adapter.selectedPosition = -1;
                    item.refreshContent();
                    item.expanded = false;
                }
                
                this.adapter.fragment.viewReport();
                break;
            }
        }
    }
}
