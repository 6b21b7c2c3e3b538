/*
 * Supplies shared handlers that a Cordova plugin subclass can call to answer JavaScript requests:
 * user and device parameters, the theme color, key-value storage in app preferences, string
 * encoding, lookup of saved values and counting of function use. Handlers that reply build a
 * JSONObject, wrap it in an OK PluginResult with keep-callback set, and send it through the given
 * CallbackContext. JSON errors are caught and logged. In that case no result is sent, so the
 * JavaScript callback gets nothing.
 */
package com.dorrazo.bamboo.common.js;

import android.content.SharedPreferences;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.wenhuaservice.UserInfoHelper;
import base.app.common.AppConfig;
import app.common.base.AppPreferences;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseCordovaPlugin extends CordovaPlugin {

    /**
     * 获取的基本信息
     */
    protected void getBaseParameter(CallbackContext callbackContext) {

        try {

            JSONObject message = new JSONObject();
            // whid joins the saved user and password into a query-style string and encodes it with
            // Base64Util under the gb2312 charset name. It then swaps '+' for '-' and '/' for '_',
            // so an encoded "a+b/" becomes "a-b_".
            String whid = Base64Util.encodeString("whid=" + CloudManager.getSavedUser() + "&pwd=" + CloudManager.getSavedPassword(), "gb2312").replace('+', '-').replace('/', '_');
            message.put("userInfo", UserInfoHelper.getUserInfo());
            message.put("whid", whid);
            message.put("userid", CloudManager.getSavedUser());
            message.put("pwd", CloudManager.getSavedPassword());
            message.put("phone", CloudManager.phoneNumber);
            message.put("hardid", DeviceInfo2.getHardwareId());
            message.put("os", "Android");

            // 日志中不输出密码及由密码生成的参数
            JSONObject logMessage = new JSONObject(message.toString());
            // Keys are removed from a copy parsed from the serialized text, which leaves message
            // intact, so the reply still carries pwd and whid.
            logMessage.remove("pwd");
            logMessage.remove("whid");
            AppLogger.log("Web", "Cloud", "getBaseParameter交互结果：" + logMessage);

            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
            // Keep-callback leaves the JavaScript callback registered, so later results can still
            // be delivered on the same context.
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);

        } catch (JSONException exception) {
            AppLogger.log("getBaseParameter交互出错!", exception, false);
        }

    }


    /**
     * 获取主题
     */
    protected void getThemeColor(CallbackContext callbackContext) {
        try {

            // Only two values are possible: "black" when the dark theme is active, otherwise
            // "white".
            String color = AppConfig.isDarkTheme() ? "black" : "white";

            JSONObject message = new JSONObject();
            message.put("color", color);
            AppLogger.log("Web", "Cloud", "获取主题颜色交互结果：" + message);
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);

        } catch (JSONException exception) {
            AppLogger.log("获取主题颜色出错!", exception, false);
        }
    }


    /**
     * 保存key-value数据
     */
    protected void saveData(JSONObject data) {

        try {

            // getString throws if either key is absent, which skips the save and logs the error;
            // non-string values are turned into their string form.
            String key = data.getString("key");
            String value = data.getString("value");

            // When the preferences object is not set, the value is dropped with no error and no
            // reply.
            if (null != AppPreferences.sharedPreferences) {
                SharedPreferences.Editor editor = AppPreferences.sharedPreferences.edit();
                editor.putString(key, value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after already sees the new value.
                editor.apply();
            }

        } catch (JSONException exception) {
            AppLogger.log("保存数据出错!", exception, false);
        }

    }


    /**
     * 加密交互
     */
    protected void encryptString(JSONObject data, CallbackContext callbackContext) {

        try {

            AppLogger.log("Web", "Cloud", "加密交互");

            String string = data.getString("string");

            JSONObject message = new JSONObject();
            // The encoding is the same as for whid: Base64Util with gb2312, then '+' and '/'
            // replaced. Only fixed text is logged, never the input or the result.
            message.put("encryptString", Base64Util.encodeString(string, "gb2312").replace('+', '-').replace('/', '_'));
            AppLogger.log("Web", "Cloud", "加密交互结果");
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);

        } catch (JSONException exception) {
            AppLogger.log("加密出错!", exception, false);
        }
    }


    /**
     * 取保存的数据
     */
    protected void getSavedData(JSONObject data, CallbackContext callbackContext) throws JSONException {


        try {

            String mdName = data.getString("mdName");

            // An empty stored value and a missing key both yield "", so either case falls back to
            // the app config entry of the same name, whose default is also "".
            String status = AppPreferences.sharedPreferences.getString(mdName, "");

            if ("".equals(status)) {
                status = AppConfig.getConfig(mdName, "");
            }

            JSONObject message = new JSONObject();
            message.put("status", status);
            AppLogger.log("Web", "Other", "取保存的数据：" + message);
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, message);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);

        } catch (JSONException exception) {
            AppLogger.log("取保存的数据出错!", exception, false);
        }

    }

    /**
     * 记录功能次数
     */
    protected void recordFunctionTimes(JSONObject data) {

        try {
            // getInt throws when funcName is absent or not numeric, and then nothing is counted; a
            // numeric string such as "12" is accepted as 12.
            TradeConditionSync.logFuncTimes(data.getInt("funcName"));
        } catch (JSONException exception) {
            AppLogger.log("funTimes交互出错!", exception, false);
        }
    }

}
