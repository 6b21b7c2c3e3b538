/*
 * Native sharing entry point for web pages, with setters that register callback contexts for
 * content, theme and named actions.
 */
package c.h.c.c.bridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public interface ShareBridge {
    void setCallbackContextContent(CallbackContext callbackContext);
    void setThemePlugin(CallbackContext callbackContext);
    void setCallBackMap(String actionStr, CallbackContext callbackContext);
    
    void share(JSONObject args);
}
