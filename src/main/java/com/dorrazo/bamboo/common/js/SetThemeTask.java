/*
 * Runnable that reads the "color" string from the first bridge argument and passes it to the
 * hosting activity's setNewsTheme; a missing argument or key is logged and setNewsTheme is not
 * called.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;
import c.h.c.c.bridge.NewsBridge;

class SetThemeTask implements Runnable {

	final ScreenPlugin plugin;
	final CordovaArgs args;

	SetThemeTask(ScreenPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			String color = json.getString("color");
			((NewsBridge) plugin.cordova.getActivity()).setNewsTheme(color);
		} catch (JSONException e) {
			AppLogger.logException("ScreenPlugin_setTheme出错!", e, false);
		}
	}
}
