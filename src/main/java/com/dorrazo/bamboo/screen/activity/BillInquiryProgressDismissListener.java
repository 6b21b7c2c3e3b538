/*
 * Click listener that asks the owning bill-inquiry activity to dismiss its progress image, and
 * does nothing else.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class BillInquiryProgressDismissListener implements  View.OnClickListener{
    final BillInquiryActivity activity;

    BillInquiryProgressDismissListener(BillInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissProgressImage();
    }
}
