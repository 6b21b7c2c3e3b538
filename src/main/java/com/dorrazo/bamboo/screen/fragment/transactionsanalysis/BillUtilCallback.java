/*
 * Completion callback for TransactionsAnalysisBillUtil. If the fragment still has requestPending
 * set, it calls requestBill again for the fragment's currentDate; otherwise completion does
 * nothing.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import com.dorrazo.bamboo.common.util.TransactionsAnalysisBillUtil;

class BillUtilCallback implements TransactionsAnalysisBillUtil.Callback {

    final BillAnalysisFeedbackFragment fragment;

    BillUtilCallback(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override
    public void onComplete() {
        if (this.fragment.requestPending) {
            this.fragment.requestBill(this.fragment.currentDate);
        }
    }
}
