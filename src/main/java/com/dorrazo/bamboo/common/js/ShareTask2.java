/*
 * Passes the first Cordova argument, as a JSON object, to the host activity's share method through
 * NewsJsBridge.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

class ShareTask2 implements Runnable {
	final CordovaArgs args;
	final NewsActivityNewsPlugin plugin;

	ShareTask2(NewsActivityNewsPlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = args.getJSONObject(0);
			((NewsJsBridge) plugin.cordova.getActivity()).share(jsonObject);
		} catch (Exception e) {
			// Any exception, including one thrown by share itself, is only printed.
			e.printStackTrace();
		}
	}
}
