/*
 * Links a dialog's dismissal to the bill parser held by the report fragment and passes true to
 * stopParsing. billUtil is read at dismiss time, so whatever parser the fragment holds then is the
 * one stopped.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final TransactionsAnalysisReportFragment fragment;

    DialogDismissListener(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops bill parsing however the progress dialog is dismissed.
        this.fragment.billUtil.stopParsing(true);
    }
}
