/*
 * Reads the first Cordova argument as a JSON object and passes it, with the callback id, to the
 * host activity as a LoginBridge, which then owns answering the JavaScript caller.
 */
package com.dorrazo.bamboo.common.js;

import c.h.c.c.bridge.LoginBridge;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask implements Runnable {
	final String callbackId;
	final CordovaArgs args;
	final FuturesRingLoginPlugin plugin;

	ChangePasswordTask(FuturesRingLoginPlugin plugin, CordovaArgs args,
			String callbackId) {
		this.plugin = plugin;
		this.args = args;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = args.getJSONObject(0);
			((LoginBridge) plugin.cordova.getActivity()).changePassword(
					jsonObject, callbackId);
		} catch (JSONException e) {
			// If the first argument is missing or is not an object, only the stack trace is
			// printed and the callback id never gets an answer.
			e.printStackTrace();
		}
	}
}
