/*
 * Switches the activity's currency flag, then rebinds the first fund row from the new flag. USD
 * shows the first entry of list_foundValue; any other flag shows the first entry of
 * list_topFoundValue. Both lists need an entry at index 0.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.screen.view.FundListItemView;

class NationFlagClickListener implements View.OnClickListener {
	final FundsSumShowActivity activity;
	NationFlagClickListener(FundsSumShowActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.changeNationFlag();
		if (activity.nationFlag.equals("USD")) {
			((FundListItemView) activity.view_WanpanItem.get(0)).bindFundData((String[]) activity.list_foundValue.get(0));
		} else {
			((FundListItemView) activity.view_WanpanItem.get(0)).bindFundData((String[]) activity.list_topFoundValue.get(0));
		}
	}
}
