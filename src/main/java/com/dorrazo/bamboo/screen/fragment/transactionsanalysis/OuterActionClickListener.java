package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

/**
 * Forwards the click to handleOuterAction of the fragment.
 */
class OuterActionClickListener implements android.view.View.OnClickListener {
    final TransactionsAnalysisHistoryReportFragment fragment;

    OuterActionClickListener(TransactionsAnalysisHistoryReportFragment transactionsanalysishistoryreportfragment) {
        fragment = transactionsanalysishistoryreportfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleOuterAction();
    }
}
