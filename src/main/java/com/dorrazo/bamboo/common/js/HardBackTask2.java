/*
 * Reads the first Cordova argument as a boolean and forwards it to the host activity's hardBack,
 * cast to NewsJsBridge.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;

class HardBackTask2 implements Runnable {
	final CordovaArgs args;
	final NewsActivityBasePlugin plugin;

	HardBackTask2(NewsActivityBasePlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			((NewsJsBridge) plugin.cordova.getActivity()).hardBack(args
					.getBoolean(0));
		} catch (JSONException e) {
			// When the argument can't be read as a boolean, the activity is still called, with
			// false as the default.
			e.printStackTrace();
			((NewsJsBridge) plugin.cordova.getActivity()).hardBack(false);
		}
	}
}
