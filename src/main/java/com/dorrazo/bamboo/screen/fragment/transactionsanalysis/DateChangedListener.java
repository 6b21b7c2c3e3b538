/*
 * Reacts to every date change in the picker by having the fragment's picker apply its current
 * selection; the date passed in is not used.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import com.dorrazo.bamboo.screen.view.picker.listener.DatePickerListener;

import java.util.Date;

class DateChangedListener implements DatePickerListener{
    final TransactionsAnalysisSelectDateFragment fragment;

    DateChangedListener( TransactionsAnalysisSelectDateFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onDateChanged(Date date) {
    	fragment.datePicker.applySelection();
    }
}
