/*
 * Runnable that parses the first Cordova argument as a JSON object and asks the plugin's activity,
 * cast to SubscribeBridge, to open a web view with it.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import c.h.c.c.bridge.SubscribeBridge;

class FinancialCalendarGotoWebRunnable implements Runnable {
	final FinancialCalendarPlugin plugin;
	final CordovaArgs args;

	FinancialCalendarGotoWebRunnable(FinancialCalendarPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			((SubscribeBridge)plugin.cordova.getActivity()).gotoWebView(json);
		} catch (JSONException e) {
			// A bad or missing argument is printed and swallowed, so no web view request is made.
			e.printStackTrace();
		}

	}


}
