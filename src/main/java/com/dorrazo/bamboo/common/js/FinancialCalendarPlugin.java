/*
 * Dispatches financial-calendar page actions, mostly by delegating to a host activity that
 * implements SubscribeBridge. Each call is logged first, and its callback is registered under the
 * action name so the activity can answer later by that id. Only "getTheme" and "getBaseParameter"
 * reply directly, and both keep the callback open. Unknown actions return false.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.wenhuaservice.UserInfoHelper;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import c.h.c.c.bridge.SubscribeBridge;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialCalendarPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String callbackContext_ID, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        AppUtils.logConcatTags("FinancialCalendarPlugin callbackContextID = ", callbackContext_ID, "Web", "Other");
        ((SubscribeBridge) this.cordova.getActivity()).setCallBackMap(callbackContext_ID, callbackContext);
        boolean handled;
        // View enter and exit are posted to the UI thread; the delegating branches below call the
        // activity on the caller's thread.
        if (callbackContext_ID.equals("didEnterView")) {
            this.cordova.getActivity().runOnUiThread(new FinancialCalendarEnterRunnable(this, callbackContext_ID));
            handled = true;
        } else if (callbackContext_ID.equals("didExitView")) {
            this.cordova.getActivity().runOnUiThread(new FinancialCalendarExitRunnable(this));
            handled = true;
        } else if (callbackContext_ID.equals("getTheme")) {
            try {
                // A stored theme of 1, or none at all, since 1 is the default, gives "black". Any
                // other value, for example 0, gives "white".
                String color = ThemePrefs.getInt("theme", 1) != 1 ? "white" : "black";
                JSONObject returnJSON = new JSONObject();
                returnJSON.put("color", color);
                AppLogger.enqueueLog("Web", "Cloud", "获取主题颜色交互结果：" + returnJSON);
                PluginResult result2 = new PluginResult(PluginResult.Status.OK, returnJSON);
                // Keeping the callback lets the page receive more results on the same JavaScript
                // callback.
                result2.setKeepCallback(true);
                callbackContext.sendPluginResult(result2);
            } catch (JSONException e) {
                AppLogger.logException("获取主题颜色出错!", e, false);
            }
            handled = true;
        } else if (callbackContext_ID.equals("generalHttpRequest")) {
            // In this branch and the others that read args.getJSONObject(0) outside a try, a
            // missing or non-object argument throws JSONException out of execute.
            JSONObject jsonArg = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).generalHttpRequest(jsonArg, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("gotoWebView")) {
            this.cordova.getActivity().runOnUiThread(new FinancialCalendarGotoWebRunnable(this, args));
            handled = true;
        } else if (callbackContext_ID.equals("back")) {
            ((SubscribeBridge) this.cordova.getActivity()).back(callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("getBaseParameter")) {
            try {
                // whid Base64-encodes "whid=<user>&pwd=<password>" using gb2312 bytes, passes the
                // result through TradeUtils.swapCharPairs, then replaces '+' with '-' and '/' with
                // '_'. For example, an encoded "a+b/" becomes "a-b_".
                JSONObject returnJSON2 = new JSONObject();
                // URL-safe form of the encoded credentials
                String wh_id = TradeUtils.swapCharPairs(Base64Util.encodeString("whid=" + CloudManager.getSavedUser() + "&pwd=" + CloudManager.getSavedPassword(), "gb2312")).replace('+', '-').replace('/', '_');
                returnJSON2.put("userInfo", UserInfoHelper.getUserInfo());
                returnJSON2.put("whid", wh_id);
                returnJSON2.put("userid", CloudManager.getSavedUser());
                returnJSON2.put("pwd", CloudManager.getSavedPassword());
                returnJSON2.put("phone", CloudManager.phoneNumber);
                returnJSON2.put("hardid", DeviceInfo2.getHardwareId());
                returnJSON2.put("os", "Android");
                // pwd and whid carry the password and stay out of the log
                JSONObject logJSON = new JSONObject(returnJSON2.toString());
                // The log copy is made through toString so removing keys leaves the reply that is
                // sent untouched.
                logJSON.remove("pwd");
                logJSON.remove("whid");
                AppLogger.enqueueLog("Web", "Cloud", "财经日历getBaseParameter交互结果：" + logJSON);
                PluginResult result3 = new PluginResult(PluginResult.Status.OK, returnJSON2);
                result3.setKeepCallback(true);
                callbackContext.sendPluginResult(result3);
            } catch (JSONException e2) {
                // If building the reply fails, the error is only logged, no result is sent, and
                // the action still returns true.
                AppLogger.logException("getBaseParameter交互出错!", e2, false);
            }
            handled = true;
        } else if (callbackContext_ID.equals("gotoSubscribeList")) {
            ((SubscribeBridge) this.cordova.getActivity()).gotoSubscribeList(callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("getSubscribeList")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).getSubscribeList(jsonArg2, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("getPreviewList")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).getPreviewList(jsonArg2, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("getHistoryData")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).getHistoryData(jsonArg2, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("gotoSubscribe")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).gotoSubscribe(jsonArg2, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("enterFinancialHoliday")) {
            ((SubscribeBridge) this.cordova.getActivity()).enterFinancialHoliday();
            handled = true;
        } else if (callbackContext_ID.equals("inquiryCase")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).inquiryCase(jsonArg2, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("previewRenew")) {
            ((SubscribeBridge) this.cordova.getActivity()).previewRenew(callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("getData")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).getData(jsonArg2, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("saveData")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).saveData(jsonArg2);
            handled = true;
        } else if (callbackContext_ID.equals("forwardData")) {
            JSONObject jsonArg2 = args.getJSONObject(0);
            ((SubscribeBridge) this.cordova.getActivity()).forwardData(jsonArg2, callbackContext_ID);
            handled = true;
        } else if (callbackContext_ID.equals("funTimes")) {
            JSONObject jsonParams = args.getJSONObject(0);
            try {
                // funcName must be an integer. A bad value is logged and swallowed, and the action
                // still counts as handled.
                TradeConditionSync.logFuncTimes(jsonParams.getInt("funcName"));
            } catch (JSONException e22) {
                AppLogger.logException("funTimes交互出错!", e22, false);
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
