/*
 * Bridges editor actions to a host activity that implements EditorBridge. Each call registers its
 * callback with the activity and also keeps it in a field. "editor", "result" and "updateState"
 * each post a runnable with the raw args to the UI thread; other actions return false. When an
 * activity result comes back OK, onActivityResult answers the kept callback with the intent's
 * "spot" extra.
 */
package com.dorrazo.bamboo.common.js;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

import c.h.c.c.bridge.EditorBridge;

public class EditorPlugin extends CordovaPlugin {
    private CallbackContext callbackContext;

    @Override
    public boolean execute(String callbackContext_ID, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        // Only the latest callback is kept, so a later action replaces the one that
        // onActivityResult will answer.
        this.callbackContext = callbackContext;
        ((EditorBridge) this.cordova.getActivity()).setCallBackMap(callbackContext_ID, callbackContext);
        if (callbackContext_ID.equals("editor")) {
            this.cordova.getActivity().runOnUiThread(new EditorOpenRunnable(this, args));
            return true;
        } else if (callbackContext_ID.equals("result")) {
            this.cordova.getActivity().runOnUiThread(new EditorResultRunnable(this, args));
            return true;
        } else if (!callbackContext_ID.equals("updateState")) {
            return false;
        } else {
            this.cordova.getActivity().runOnUiThread(new EditorUpdateStateRunnable(this, args));
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK leave the callback unanswered.
        if (resultCode == Activity.RESULT_OK) {
            this.callbackContext.success(intent.getStringExtra("spot"));
        }
    }
}
