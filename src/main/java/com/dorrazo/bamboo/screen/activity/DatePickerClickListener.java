/*
 * Forwards each click on the bound view to showMyDatePickerDialog of the bill inquiry activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
    final BillInquiryActivity activity;

    DatePickerClickListener(BillInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showMyDatePickerDialog();
    }
}
