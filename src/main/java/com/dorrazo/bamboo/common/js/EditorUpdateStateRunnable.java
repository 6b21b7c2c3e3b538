/*
 * Runnable that parses the first Cordova argument as a JSON object and forwards it to the
 * activity's updateState method through the EditorBridge cast.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import c.h.c.c.bridge.EditorBridge;

class EditorUpdateStateRunnable implements Runnable {
	final EditorPlugin plugin;
	final CordovaArgs args;

	EditorUpdateStateRunnable(EditorPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			((EditorBridge)plugin.cordova.getActivity()).updateState(json);
		} catch (JSONException e) {
			// On a JSONException nothing is forwarded and the error is only printed.
			e.printStackTrace();
		}

	}


}
