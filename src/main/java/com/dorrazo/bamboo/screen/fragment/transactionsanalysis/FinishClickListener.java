/*
 * Dismisses the fragment's date picker on click, reaching the fragment through the binder that
 * created this listener.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final FinishButtonBinder binder;

    FinishClickListener(FinishButtonBinder binder) {
    	this.binder = binder;
    }

	@Override
	public void onClick(View v) {
		binder.fragment.datePicker.dismiss();
	}

}
