package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import c.h.c.c.bridge.EditorBridge;

class EditorUpdateStateRunnable implements Runnable {
	final EditorPlugin plugin;
	final CordovaArgs args;

	EditorUpdateStateRunnable(EditorPlugin argument, CordovaArgs argument2) {
		plugin = argument;
		args = argument2;
	}

	@Override
	public void run() {
		try {
			JSONObject json = args.getJSONObject(0);
			((EditorBridge)plugin.cordova.getActivity()).updateState(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


}
