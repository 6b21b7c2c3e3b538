package c.h.c.c.bridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * Account page actions called from H5. didExitView and gotoWebView take no callbackId;
 * getSavedAccountInfo has the same signature as on LoginBridge.
 */
public interface AccountBridge {
    
    void setCallBackMap(String actionStr, CallbackContext callbackContext);
    /**
     *
     *defaultAccountInfo 默认账户信息
     *@param callbackId
     *            H5 回调id
     */
    void defaultAccountInfo(JSONObject args, String callbackId);

    /**
     *
     *getSavedAccountInfo 获取已保存的账户信息
     *@param callbackId
     *            H5 回调id
     */
    void getSavedAccountInfo(String callbackId) ;
    /**
     * back 返回上一层
     * @param callbackId
     *            H5 回调id
     */
    void back(String callbackId);
    
    /**
     * @param args
     *            H5 入参
     */
    void gotoWebView(JSONObject args);
    
    
    void didEnterView(String callbackId);
    
    void didExitView();
}
