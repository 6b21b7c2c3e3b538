/*
 * When the dialog is dismissed, tells the fragment's bill utility to stop parsing, passing true.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.content.DialogInterface;

class PanelDismissListener implements DialogInterface.OnDismissListener {

	final TransactionsAnalysisSelectDateFragment fragment;

    PanelDismissListener(TransactionsAnalysisSelectDateFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.billUtil.stopParsing(true);
	}
}
