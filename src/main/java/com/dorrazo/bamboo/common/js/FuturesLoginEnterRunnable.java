/*
 * Runnable that parses the first argument as a JSON object and forwards it, together with the
 * Cordova callback id, to LoginBridge.didEnterView on the plugin's activity.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import c.h.c.c.bridge.LoginBridge;

class FuturesLoginEnterRunnable implements Runnable {
	final FuturesRingLoginPlugin plugin;
	final CordovaArgs args;
	final String callbackId;
	FuturesLoginEnterRunnable(FuturesRingLoginPlugin plugin, CordovaArgs args, String callbackId) {
		this.plugin = plugin;
		this.args = args;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			((LoginBridge)plugin.cordova.getActivity()).didEnterView(json, callbackId);
		} catch (JSONException e) {
			// If the first argument is not a JSON object, didEnterView is never called and the
			// callback id goes unused.
			e.printStackTrace();
		}
	}
}
