/*
 * Routes actions from a bill-analysis page to the hosting activity, which must implement
 * ShareBridge. Every action first registers its callback with the activity under the action name.
 * "getBillAnalysisContentFraming" and "changeTheme" also hand that callback to the activity.
 * "share" posts a ShareRunnable to the UI thread. Unknown actions return false so Cordova reports
 * them as missing.
 */
package com.dorrazo.bamboo.common.js;

import c.h.c.c.bridge.ShareBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class BillAnalysisContentWebPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String callbackContext_ID, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        ((ShareBridge) this.cordova.getActivity()).setCallBackMap(callbackContext_ID, callbackContext);
        // "getBillAnalysisContent", "shareTo" and "cancel" do nothing beyond the registration
        // above, but returning true marks them as supported.
        if (callbackContext_ID.equals("getBillAnalysisContent")) {
            return true;
        }
        if (callbackContext_ID.equals("getBillAnalysisContentFraming")) {
            ((ShareBridge) this.cordova.getActivity()).setCallbackContextContent(callbackContext);
            return true;
        } else if (callbackContext_ID.equals("changeTheme")) {
            ((ShareBridge) this.cordova.getActivity()).setThemePlugin(callbackContext);
            return true;
        } else if (callbackContext_ID.equals("shareTo")) {
            return true;
        } else {
            if (callbackContext_ID.equals("cancel")) {
                return true;
            }
            if (callbackContext_ID.equals("share")) {
                // getJSONObject(0) throws JSONException before anything is posted if the first
                // argument is absent or is not an object.
                this.cordova.getActivity().runOnUiThread(new ShareRunnable(this, args.getJSONObject(0)));
                return true;
            }
            return false;
        }
    }
}
