/*
 * Date-picker callback that stores the chosen date in the bill inquiry activity as a compact
 * string and refreshes the shown date label from it.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.DatePicker;

import app.dialog.DatePickerListener;

class BillDateSetListener implements DatePickerListener.OnDateSetListener {
    final BillInquiryActivity activity;

    BillDateSetListener(BillInquiryActivity billInquiryActivity) {
        this.activity = billInquiryActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Build the date as yyyyMMdd
        StringBuffer append = new StringBuffer().append(year)
                .append(BillInquiryActivity.NumberHelper.LeftPad_Tow_Zero(month + 1))
                .append(BillInquiryActivity.NumberHelper.LeftPad_Tow_Zero(dayOfMonth));
        // The picker's month is zero-based, which is why month + 1 is used above; the new string
        // replaces any date chosen before.
        this.activity.stringDate = append.toString();
        this.activity.mTextDate.setText(this.activity.formatShowDate());
    }
}
