/*
 * ActionCallback subclass that rewrites the activity's date text view with formatShowDate()
 * whenever a boolean result arrives.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ActionCallback;

class BillInquiryDateListener extends ActionCallback {
    final BillInquiryActivity activity;

    /**
     * Both strings are passed straight to the ActionCallback constructor; this class never reads
     * them itself.
     */
    BillInquiryDateListener(BillInquiryActivity billInquiryActivity, String firstText, String secondText) {
        super(firstText, secondText);
        this.activity = billInquiryActivity;
    }

    /**
     * Integer results leave the date text unchanged.
     */
    @Override // com.dorrazo.bamboo.screen.common.ActionCallback
    public void onIntResult(int result, String action, String data) {
    }

    @Override // com.dorrazo.bamboo.screen.common.ActionCallback
    public void onBoolResult(boolean result, String action, String data) {
        this.activity.mTextDate.setText(this.activity.formatShowDate());
    }
}
