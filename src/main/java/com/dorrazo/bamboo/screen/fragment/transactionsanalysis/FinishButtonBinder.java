/*
 * Once the picker's dialog view is ready, finds its finish button and gives it a listener that
 * dismisses the picker, reaching the fragment through this binder.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;
import android.widget.ImageButton;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.picker.listener.ViewReadyCallback;

class FinishButtonBinder implements ViewReadyCallback {

    final TransactionsAnalysisSelectDateFragment fragment;

    FinishButtonBinder(TransactionsAnalysisSelectDateFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onViewReady(View datePickerDialog) {
			// The cast requires the view with this id to be an ImageButton.
			ImageButton tvFinish = (ImageButton) datePickerDialog.findViewById(R.id.tv_finish);
			tvFinish.setOnClickListener(new FinishClickListener(this));
	}
}
