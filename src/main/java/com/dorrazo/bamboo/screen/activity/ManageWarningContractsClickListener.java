/*
 * Click handler that shows help page "4" over the manage-done-warning-contracts activity; the
 * clicked view is not read.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class ManageWarningContractsClickListener implements View.OnClickListener {
	final ManageHasDoneWarningContractsActivity activity;

	ManageWarningContractsClickListener(final ManageHasDoneWarningContractsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppHelper.showHelpPage(activity, "4");
	}
}
