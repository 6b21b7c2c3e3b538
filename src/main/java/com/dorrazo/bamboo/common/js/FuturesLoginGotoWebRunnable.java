/*
 * Runnable that, when run, hands the JSON object at argument index 0 to LoginBridge.gotoWebView on
 * the plugin's activity.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import c.h.c.c.bridge.LoginBridge;

class FuturesLoginGotoWebRunnable implements Runnable {
	final FuturesRingLoginPlugin plugin;
	final CordovaArgs args;

	FuturesLoginGotoWebRunnable(FuturesRingLoginPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			((LoginBridge)plugin.cordova.getActivity()).gotoWebView(json);
		} catch (JSONException e) {
			// If parsing fails, gotoWebView is not called and the exception is only printed.
			e.printStackTrace();
		}

	}


}
