/*
 * On each result from a widget, has the fragment's date picker apply its current selection; the
 * result value itself is not used.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import com.dorrazo.bamboo.screen.view.widget.listener.OnResultListener;

class ItemChangedListener implements OnResultListener {
    final TransactionsAnalysisSelectDateFragment fragment;

    ItemChangedListener(TransactionsAnalysisSelectDateFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onResult(Object result) {
		// The picker can still be null here, so the call is skipped until it exists.
		if(fragment.datePicker != null){
			fragment.datePicker.applySelection();
		}	
	}
}
