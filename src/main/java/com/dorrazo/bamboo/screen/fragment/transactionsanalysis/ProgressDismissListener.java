/*
 * Dismiss listener for the feedback fragment's progress dialog: closing the dialog by any route
 * sets uploadCancelled, cancels the bill timer task, and stops the upload task if one exists.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.DialogInterface;

import app.common.log.AppLogger;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final BillAnalysisFeedbackFragment fragment;

    ProgressDismissListener(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        AppLogger.enqueueLog("Trade", "Analysis", "ProgressDialog dismiss");
        this.fragment.uploadCancelled = true;
        this.fragment.cancelBillTimerTask();
        if (this.fragment.uploadTask != null) {
            this.fragment.uploadTask.stop();
        }
    }
}
