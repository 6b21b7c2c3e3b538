/*
 * Callbacks an editor web page uses to reach native code: state updates, results and editing.
 */
package c.h.c.c.bridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public interface EditorBridge {
    void setCallBackMap(String actionStr, CallbackContext callbackContext);
    
    void updateState(JSONObject args);
    void result(JSONObject args);
    void editor(JSONObject args);
}
