/*
 * Runnable that forwards the first bridge argument, as a JSON object, to the hosting activity's
 * share method; it catches any Exception, including a failed cast to NewsBridge, and only logs it.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

import app.common.log.AppLogger;
import c.h.c.c.bridge.NewsBridge;

class ShareTask implements Runnable {

	final ScreenPlugin plugin;
	final CordovaArgs args;

	ShareTask(ScreenPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			((NewsBridge) plugin.cordova.getActivity()).share(json);
		} catch (Exception e) {
			AppLogger.logException("ScreenPlugin_share出错!", e, false);
		}
	}
}
