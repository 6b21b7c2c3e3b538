/*
 * Writes a date chosen in the picker into whichever of the fragment's two date fields is selected,
 * formatted as yyyy-MM-dd, and logs the chosen date.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

import app.support.text.outline.OutlineHelper;
import app.common.log.AppLogger;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.bamboo.screen.view.picker.listener.DateSelectedCallback;

import java.util.Date;

/**
 * Selection listener for the date picker
 */
class DatePickedListener implements DateSelectedCallback{

    final TransactionsAnalysisSelectDateFragment fragment;

    DatePickedListener(TransactionsAnalysisSelectDateFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onDateSelected(Date date, View view) {
    	// The first field is checked first, so it wins if both are selected; if neither is
    	// selected, no text changes but the date is still logged.
    	if(fragment.firstDateView.isSelected()){
    		fragment.firstDateView.setText(DateUtils.formatDateWith(date, "yyyy-MM-dd"));
    	} else if(fragment.secondDateView.isSelected()) {
    		fragment.secondDateView.setText(DateUtils.formatDateWith(date, "yyyy-MM-dd"));
    	}
		AppLogger.logOperate(OutlineHelper.newBuilder("Command|时间选择器选中时间：").append(DateUtils.formatDateWith(date, "yyyy-MM-dd")).toString());
    }
}
