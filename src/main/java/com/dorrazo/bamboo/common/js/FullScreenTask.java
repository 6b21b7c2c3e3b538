/*
 * Runnable that reads the first bridge argument as a JSON object and passes it to the hosting
 * activity's fullScreen method; only a JSONException is caught and logged, so a host that is not a
 * NewsBridge would throw.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import c.h.c.c.bridge.NewsBridge;

class FullScreenTask implements Runnable {

	final ScreenPlugin plugin;
	final CordovaArgs args;

	FullScreenTask(ScreenPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			((NewsBridge) plugin.cordova.getActivity()).fullScreen(json);
		} catch (JSONException e) {
			AppLogger.logException("ScreenPlugin_fullscreen出错!", e, false);
		}
	}
}
