/*
 * Runnable that takes the JSON object at argument index 0 and hands it to the result method of the
 * plugin's activity. The activity is cast to EditorBridge, so any other activity type throws
 * ClassCastException in run.
 */
package com.dorrazo.bamboo.common.js;

import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

import c.h.c.c.bridge.EditorBridge;

class EditorResultRunnable implements Runnable {
    final EditorPlugin plugin;
    final CordovaArgs args;

    EditorResultRunnable(EditorPlugin plugin, CordovaArgs args) {
        this.plugin = plugin;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            JSONObject json = args.getJSONObject(0);
            ((EditorBridge) plugin.cordova.getActivity()).result(json);
        } catch (JSONException e) {
            // If the first argument is missing or not an object, the error is only printed and
            // result is not called.
            e.printStackTrace();
        }

    }


}
