/*
 * On click, builds function info for the history function with an empty bundle and asks the
 * fragment to open it on top of the stack.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.os.Bundle;
import android.view.View;

import app.draw.util.common.AppUtils;

class HistoryClickListener implements View.OnClickListener {
	final TransactionsAnalysisSelectDateFragment fragment;
	HistoryClickListener(TransactionsAnalysisSelectDateFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		FunctionInfo functionInfo = null;
		Bundle bundles = new Bundle();
		// If building the info throws, the stack trace is printed and the open request is still
		// sent, carrying null info.
		try {
			functionInfo = AppUtils.createFunctionInfo("history", bundles);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		fragment.notifyFragmentInteraction(BaseFragment.FunAction.ACTION_OPEN_ADDTOSTACK, functionInfo, null);
	}
}
