/*
 * Runs when a PanelHost panel is dismissed. If the dismissal came from the strategy type view,
 * that field is restyled according to the toggle, and any click view leads to a market price
 * refresh.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

class ConditionStrategyTypeClickHandler extends PanelHost.DismissCallback {
	final ConditionAddAndModActivity activity;

	ConditionStrategyTypeClickHandler(final ConditionAddAndModActivity activity,
			final PanelHost contractSelect) {
		// DismissCallback is an inner class of PanelHost, so this qualified super call binds the
		// callback to the given panel host instance.
		contractSelect.super();
		this.activity = activity;
	}

	@Override
	public void onDismissed(Bundle bundle, View clickView) {
		// A null clickView means the panel closed without a click, so nothing is restyled or
		// refreshed.
		if (clickView != null) {
			switch (clickView.getId()) {
			case R.id.strategyType:
				if (activity.toggleParam.isChecked()) {
					activity.strategyTypeText.setTextColor(activity.typeTextColor);
					activity.strategyType.setTextColor(activity.typeTextColor);
				}
				else {
					activity.strategyType.setEnabledStyle(true, activity.inputEditOnClickListener, false);
				}
				break;
			}
			activity.refreshMarketPriceData(false);
		}
	}
}
