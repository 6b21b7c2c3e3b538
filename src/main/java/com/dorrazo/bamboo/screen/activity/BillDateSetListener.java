package com.dorrazo.bamboo.screen.activity;

import android.widget.DatePicker;

import app.dialog.DatePickerListener;

class BillDateSetListener implements DatePickerListener.OnDateSetListener {
    final BillInquiryActivity activity;

    BillDateSetListener(BillInquiryActivity billInquiryActivity) {
        this.activity = billInquiryActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // Build the date as yyyyMMdd
        StringBuffer append = new StringBuffer().append(i)
                .append(BillInquiryActivity.NumberHelper.LeftPad_Tow_Zero(i2 + 1))
                .append(BillInquiryActivity.NumberHelper.LeftPad_Tow_Zero(i3));
        this.activity.stringDate = append.toString();
        this.activity.mTextDate.setText(this.activity.formatShowDate());
    }
}
