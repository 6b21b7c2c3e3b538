package com.dorrazo.bamboo.common.js;

import org.json.JSONObject;

import c.h.c.c.bridge.ShareBridge;

class ShareRunnable implements Runnable {
	final BillAnalysisContentWebPlugin plugin;
	final JSONObject object;

	ShareRunnable(BillAnalysisContentWebPlugin argument, JSONObject argument2) {
		plugin = argument;
		object = argument2;
	}

	@Override
	public void run() {
		try {
			((ShareBridge)plugin.cordova.getActivity()).share(object);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


}
