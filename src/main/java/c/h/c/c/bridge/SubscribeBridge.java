/*
 * Native operations a subscription web page calls: moving between subscribe and preview screens,
 * HTTP requests, list and history queries, saving, reading and forwarding data, and view
 * enter/exit notices. Methods that take a callbackId are the ones that answer the page.
 */
package c.h.c.c.bridge;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public interface SubscribeBridge {
    void setCallBackMap(String actionStr, CallbackContext callbackContext);
    
    void gotoSubscribeList(String callbackId);
    
    void gotoSubscribe(JSONObject args, String callbackId);
    
    void back(String callbackId);
    
    void previewRenew(String callbackId);
    
    void enterFinancialHoliday();

    void generalHttpRequest(JSONObject args, String callbackId);

    void getSubscribeList(JSONObject args, String callbackId);

    void gotoWebView(JSONObject args);


    void getPreviewList(JSONObject args, String callbackId);

    void saveData(JSONObject args);

    void getData(JSONObject args, String callbackId);

    void forwardData(JSONObject args, String callbackId);

    void inquiryCase(JSONObject args, String callbackId);

    void didEnterView(String callbackId);

    void didExitView();

    void getHistoryData(JSONObject args, String callbackId);
}
