/*
 * Dials a fixed service number; the service's current context is cast to Activity, so any other
 * context type throws ClassCastException.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Activity;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class DialPhoneClickListener implements View.OnClickListener {

	DialPhoneClickListener(BambooTradingService service) {
	}

	@Override
	public void onClick(View view) {
		TradeUtils.dialNumber((Activity) BambooTradingService.currentContext, "400-555-0199");
	}
}
