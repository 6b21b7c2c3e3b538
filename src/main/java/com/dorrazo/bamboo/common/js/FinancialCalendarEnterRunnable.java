/*
 * Runnable that, when run, reports the stored view name to the plugin's activity through
 * SubscribeBridge.didEnterView.
 */
package com.dorrazo.bamboo.common.js;

import c.h.c.c.bridge.SubscribeBridge;

class FinancialCalendarEnterRunnable implements Runnable {
	final FinancialCalendarPlugin plugin;
	/**
	 * Passed through unchanged, with no parsing or null check here.
	 */
	final String viewName;

	FinancialCalendarEnterRunnable(FinancialCalendarPlugin argument, String enterViewName) {
		plugin = argument;
		viewName = enterViewName;
	}

	@Override
	public void run() {
		((SubscribeBridge)plugin.cordova.getActivity()).didEnterView(viewName);
	}


}
