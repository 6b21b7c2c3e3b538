/*
 * Takes the first Cordova argument as a JSON object and hands it to the host activity, cast to
 * AccountBridge, to open a web view.
 */
package com.dorrazo.bamboo.common.js;

import c.h.c.c.bridge.AccountBridge;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

class GotoWebViewTask implements Runnable {
	final CordovaArgs args;
	final MarketAccountPlugin plugin;

	GotoWebViewTask(MarketAccountPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = args.getJSONObject(0);
			((AccountBridge) plugin.cordova.getActivity())
					.gotoWebView(jsonObject);
		} catch (JSONException e) {
			// A bad first argument only prints the trace, and no web view is requested.
			e.printStackTrace();
		}
	}
}
