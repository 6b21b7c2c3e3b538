/*
 * Handles a single action, "open", by passing the first argument as a string to the hosting
 * activity's openBrowser. The activity must be a NewsJsBridge or the cast throws. Every other
 * action returns false.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class BrowserPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("open")) {
            ((NewsJsBridge) this.cordova.getActivity()).openBrowser(args.getString(0));
            return true;
        }
        return false;
    }
}
