package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final TransactionsAnalysisReportFragment fragment;

    DialogDismissListener(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reactivates billUtil and refreshes it once the dialog closes.
        this.fragment.billUtil.setActive(true);
        this.fragment.billUtil.update();
    }
}
