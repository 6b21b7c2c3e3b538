/*
 * Runnable that passes an already built JSON object to ShareBridge.share on the activity of a
 * BillAnalysisContentWebPlugin.
 */
package com.dorrazo.bamboo.common.js;

import org.json.JSONObject;

import c.h.c.c.bridge.ShareBridge;

class ShareRunnable implements Runnable {
	final BillAnalysisContentWebPlugin plugin;
	final JSONObject object;

	ShareRunnable(BillAnalysisContentWebPlugin plugin, JSONObject object) {
		this.plugin = plugin;
		this.object = object;
	}

	@Override
	public void run() {
		// The cast sits inside the try, so any exception, including ClassCastException, is printed
		// and swallowed.
		try {
			((ShareBridge)plugin.cordova.getActivity()).share(object);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
