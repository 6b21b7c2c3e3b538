/*
 * Flips price linkage on each click, refreshes its icon and saves the new value under the key
 * InputFocusListener also writes.
 */
package app.dialog;

import android.view.View;

import app.draw.util.common.AppUtils;

class StopLossToggleListener implements View.OnClickListener {

	final OpenAndStopLossDialog owner;

	StopLossToggleListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {

		owner.priceLinkageFlag = !owner.priceLinkageFlag;
		OpenAndStopLossDialog.refreshPriceLinkageIcon(owner, true);
		AppUtils.saveBooleanPref("orderPriceTypeOpenAndStopLoss", owner.priceLinkageFlag);
	}
}
