/*
 * Forwards a click to the select-date fragment as a back interaction, passing null for both the
 * function info and the extra argument.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

class BackClickListener implements View.OnClickListener{

	final TransactionsAnalysisSelectDateFragment fragment;

    BackClickListener(TransactionsAnalysisSelectDateFragment fragment) {
    	this.fragment = fragment;
    }
	@Override
	public void onClick(View v) {
		fragment.notifyFragmentInteraction(BaseFragment.FunAction.ACTION_BACK, null, null);
	}
};
