/*
 * Whenever the dialog it is attached to is dismissed, by button, back key or code, it tells the
 * fragment's billUtil to stop parsing, passing true.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    final TransactionsAnalysisHistoryReportFragment fragment;

    DialogDismissListener2(TransactionsAnalysisHistoryReportFragment transactionsanalysishistoryreportfragment) {
        super();
        fragment = transactionsanalysishistoryreportfragment;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        fragment.billUtil.stopParsing(true);
    }
}
