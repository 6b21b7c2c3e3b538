/*
 * Runnable that, when run, tells the plugin's activity through SubscribeBridge that the view was
 * exited; it carries no arguments.
 */
package com.dorrazo.bamboo.common.js;

import c.h.c.c.bridge.SubscribeBridge;

class FinancialCalendarExitRunnable implements Runnable {
	final FinancialCalendarPlugin plugin;

	FinancialCalendarExitRunnable(FinancialCalendarPlugin argument) {
		plugin = argument;
	}

	@Override
	public void run() {
		((SubscribeBridge)plugin.cordova.getActivity()).didExitView();
	}


}
