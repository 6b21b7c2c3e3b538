/*
 * Reads the "color" field of the first Cordova argument and passes it to the host activity's
 * setNewsTheme.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;

class SetNewsThemeTask implements Runnable {
	final CordovaArgs args;
	final NewsActivityBasePlugin plugin;

	SetNewsThemeTask(NewsActivityBasePlugin plugin, CordovaArgs args) {
		this.plugin = plugin;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			String type = args.getJSONObject(0).getString("color");
			((NewsJsBridge) plugin.cordova.getActivity()).setNewsTheme(type);
		} catch (JSONException e) {
			// A missing argument or "color" field only prints the trace, and the theme stays
			// unchanged.
			e.printStackTrace();
		}
	}
}
