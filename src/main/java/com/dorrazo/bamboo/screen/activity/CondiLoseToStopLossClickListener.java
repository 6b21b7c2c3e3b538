/*
 * Opens StopLossOrderActivity from CondiLoseBeforeActivity, with rootFrom set to watchToLoss plus
 * the market, name, page, contract name and decimal values read from the source activity. It then
 * plays the forward transition and records counter 139.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.trade.util.TradeConditionSync;

class CondiLoseToStopLossClickListener implements View.OnClickListener {
	final CondiLoseBeforeActivity activity;

	CondiLoseToStopLossClickListener(CondiLoseBeforeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StopLossOrderActivity.class);
		intent.putExtra("rootFrom", "watchToLoss");
		intent.putExtra("marketId", activity.marketId);
		intent.putExtra("nameId", activity.nameId);
		intent.putExtra("pageId", activity.pageId);
		// contractName travels under the shorter key cName.
		intent.putExtra("cName", activity.contractName);
		intent.putExtra("decimal", activity.decimal);
		activity.startActivtyImpl(intent, false);
		activity.animationActivityGoNext();
		TradeConditionSync.logFuncTimes(139);
	}
}
