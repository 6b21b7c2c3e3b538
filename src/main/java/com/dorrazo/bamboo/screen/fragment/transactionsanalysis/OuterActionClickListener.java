/*
 * Passes every click to the fragment's static deleteAllUnsavedReports together with the fragment
 * it was built with, so all delete-all logic stays in the fragment.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

/**
 * The delete-all button: asks before deleting every unsaved report.
 */
class OuterActionClickListener implements android.view.View.OnClickListener {
    final TransactionsAnalysisHistoryReportFragment fragment;

    OuterActionClickListener(TransactionsAnalysisHistoryReportFragment transactionsanalysishistoryreportfragment) {
        fragment = transactionsanalysishistoryreportfragment;
    }

    @Override
    public void onClick(View view) {
        TransactionsAnalysisHistoryReportFragment.deleteAllUnsavedReports(fragment);
    }
}
