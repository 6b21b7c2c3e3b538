/*
 * Confirm handler for deleting all reports: it closes the dialog, has the fragment's billUtil
 * delete the unsaved reports, then reloads the fragment's list into its adapter.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import java.util.ArrayList;

class DeleteAllConfirmListener implements DialogButtonListener {
    final TransactionsAnalysisHistoryReportFragment fragment;

    DeleteAllConfirmListener(TransactionsAnalysisHistoryReportFragment transactionsanalysishistoryreportfragment) {
        super();
        fragment = transactionsanalysishistoryreportfragment;
    }

    @Override
    public void onDialogButtonClick(final View dialog, final View contentView, final int which, final Dialog winDialog) {
        AppLogger.logOperate("Command|_\u70b9\u51fb\u786e\u8ba4");
        winDialog.dismiss();
        // The list is reloaded and pushed to the adapter whatever the result; the success toast
        // appears only when deleteUnsavedReports returns 1.
        final int deleteResult = fragment.billUtil.deleteUnsavedReports();
        final ArrayList reportList = fragment.loadReportList();
        fragment.adapter.updateReports(reportList);
        if (deleteResult == 1) {
            ((BaseActivity) fragment.getActivity()).showMyCusttomToast(fragment.getString(R.string.delete_all_report_success), 2000);
        }
    }
}
