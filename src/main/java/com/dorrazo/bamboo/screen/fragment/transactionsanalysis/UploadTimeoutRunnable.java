/*
 * Runnable for an upload that ran too long: it dismisses the fragment's progress dialog and shows
 * a two-second overtime toast, casting the host activity to BaseActivity to do so.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

class UploadTimeoutRunnable implements Runnable {
    final BillAnalysisFeedbackFragment fragment;

    UploadTimeoutRunnable(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override 
    public void run() {
        this.fragment.dismissProgressDialog();
        ((BaseActivity) this.fragment.getActivity()).showMyCusttomToast(this.fragment.getString(R.string.feedback_uploading_over_time), 2000);
    }
}
