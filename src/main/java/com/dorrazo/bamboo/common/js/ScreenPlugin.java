/*
 * Cordova plugin for view-level interaction between a web page and its hosting activity, which
 * must implement NewsBridge and, for didExitView, extend BaseActivity. Every action first stores
 * its callback context with the activity under the action name. fullscreen, share and setTheme are
 * then posted as tasks to the UI thread, while back, didExitView, getInfo, openCloud and enter run
 * on the calling thread. getInfo answers at once with a JSON snapshot of login, device, version
 * and theme data. Unknown actions return false.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import c.h.c.c.bridge.NewsBridge;

import app.init.AppInitializer;
import app.common.log.AppLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视图级交互
 */
public class ScreenPlugin extends CordovaPlugin {

    /**
     * Reassigned from the activity on each getInfo call and read only there.
     */
    private MyApplication application;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        ((NewsBridge)cordova.getActivity()).setCallBackMap(action, callbackContext);
        if(action.equals("fullscreen")){
            cordova.getActivity().runOnUiThread(new FullScreenTask(this, args));
            return true;
        }else if(action.equals("share")){
            cordova.getActivity().runOnUiThread(new ShareTask(this, args));
            return true;
        }else if(action.equals("back")){
            // back registers the context again under the action name plus the callback id, so each
            // back call gets its own key. For example, an id of X1 gives backX1, which is then
            // passed to back.
            String backCallbackKey = action + callbackContext.getCallbackId();
            ((NewsBridge)cordova.getActivity()).setCallBackMap(backCallbackKey, callbackContext);
            ((NewsBridge)cordova.getActivity()).back(backCallbackKey);
            return true;
        }else if(action.equals("didExitView")){
            // didExitView logs, then finishes the BaseActivity and plays its go-back animation, in
            // that order.
            AppLogger.enqueueLog("Web", "Other", "ScreenPlugin_退出界面交互");
            ((BaseActivity)cordova.getActivity()).finishImpl();
            ((BaseActivity)cordova.getActivity()).animationActivityGoBack();
            return true;
        }else if(action.equals("getInfo")){
            application = (MyApplication) cordova.getActivity().getApplication();
            try {
                JSONObject jo = new JSONObject();
                jo.put("islogin", CloudManager.loginInProgress); // 是否登录，true/false
                // Falls back to an empty string when application.pageTitle is null.
                jo.put("token",application.pageTitle==null?"":application.pageTitle);       // 登录信息
                jo.put("account",CloudManager.getSavedUser());   // 账号
                // The saved password is Base64-encoded with gb2312 as the charset argument and
                // passed through TradeUtils.swapCharPairs. The result is then made URL-safe by
                // turning '+' into '-' and '/' into '_'.
                String pwd = TradeUtils.swapCharPairs(Base64Util.encodeString(CloudManager.getSavedPassword(),"gb2312")).replace('+', '-').replace('/', '_');
                jo.put("pwd",pwd);   // 密码
                jo.put("androidId", DeviceInfo2.getAndroidId());
                jo.put("uuid", TradeUtils.getDeviceInfo(AppInitializer.getContext()));     // 用户ID
                jo.put("appId", 5);
                jo.put("version", TradeUtils.getFullVersion());       // 版本号
                // black when the stored theme preference is 1, which is also the default when none
                // is stored, and white for any other value.
                jo.put("theme", ThemePrefs.getIntValue("theme",1) == 1 ? "black":"white");
                jo.put("mkey", HttpConnector.buildTimedMkey(false));
                jo.put("notchScreen", 0);
                // 日志中不记录密码和登录凭证
                JSONObject logInfo = new JSONObject(jo.toString());
                logInfo.remove("pwd");
                logInfo.remove("token");
                AppLogger.enqueueLog("Web", "Other", "ScreenPlugin_获取信息：" + logInfo);
                PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                // keepCallback leaves the JavaScript callback open after this result.
                result.setKeepCallback(true);
                callbackContext.sendPluginResult(result);
            } catch (JSONException e) {
                // On failure no result is sent, but the action still returns true.
                AppLogger.logException("ScreenPlugin_获取信息出错!", e, false);
            }
            return true;
        }else if(action.equals("openCloud")){
            try {
                // Any exception, whether from a missing argument or from the bridge call, is
                // logged and swallowed.
                JSONObject json = args.getJSONObject(0);
                ((NewsBridge)cordova.getActivity()).openCloudLogin(json);
            } catch (Exception e) {
                AppLogger.logException("ScreenPlugin_openCloud出错!", e, false);
            }
          return true;
        }else if(action.equals("enter")){
            ((NewsBridge)cordova.getActivity()).enter();
            return true;
        }else if(action.equals("setTheme")){
            // args is passed unparsed to SetThemeTask.
            cordova.getActivity().runOnUiThread(new SetThemeTask(this,args));
            return true;
        }
        // Unknown action; its callback context is still stored with the activity.
        return false;
    }


}
