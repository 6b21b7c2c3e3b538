/*
 * Dialog button listener that closes the window it is handed and logs the tap; it keeps no
 * reference to the fragment it receives.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener {

    CancelDialogListener(TransactionsAnalysisHistoryReportFragment transactionsanalysishistoryreportfragment) {
        super();
    }

    @Override
    public void onDialogButtonClick(View dialog, View contentView, int which, Dialog winDialog) {
        winDialog.dismiss();
        AppLogger.logOperate("Command|_\u70b9\u51fb\u53d6\u6d88");
    }
}
