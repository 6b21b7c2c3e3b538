/*
 * Native actions a news web page can call: theme, entry, cloud login, sharing, full screen and
 * back, plus registering a callback per action.
 */
package c.h.c.c.bridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public interface NewsBridge {
    void setCallBackMap(String actionStr, CallbackContext callbackContext);
    
    void setNewsTheme(String theme);
    
    void enter();
    
    void openCloudLogin(JSONObject args);
    
    void share(JSONObject args);
    
    void fullScreen(JSONObject args);
    
    void back(String callbackId);
}
