/*
 * Cordova plugin for the online account-opening pages that dispatches JavaScript actions by name.
 * Every call first registers its callback context with the activity under the action name. Most
 * actions are then handed to task objects posted to the UI thread; theme calls the activity
 * directly, openBrowser routes a link, info returns device and version data built by
 * makeAccountInfo, and openAccountSDK extracts the SDK launch fields. The activity must implement
 * OpenAccountInteractiveInterface, and openBrowser also needs the context to be a BaseActivity.
 */
package com.dorrazo.bamboo.common.js;

import android.content.Intent;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;
import com.dorrazo.bamboo.trans.option.MyApplication;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.log.AppLogger;

/**
 * 在线开户 节点配置基础   插件
 */
public class OpenAccountBasePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {

        ((OpenAccountInteractiveInterface)cordova.getActivity()).setCallBackMap(action, callbackContext);
        // The registration above runs before this check, so even an unrecognized action leaves its
        // callback context stored under its name.
        if(action.equals("ready")){
            // ready, hardBack, quit and getSource are posted to the UI thread as task objects, and
            // execute returns true without waiting for them.
            cordova.getActivity().runOnUiThread(new SetReadyTask(this));
            return true;
        }
        else if(action.equals("hardBack")){
            // HardBackTask also receives the same action string that was used as the callback key
            // above.
            cordova.getActivity().runOnUiThread(new HardBackTask(this, action));
            return true;
        }
        else if(action.equals("theme")){
            ((OpenAccountInteractiveInterface)cordova.getActivity()).changeTheme();
            // Unlike its neighbours, theme calls changeTheme directly on the calling thread
            // instead of posting to the UI thread.
            return true;
        }
        else if(action.equals("quit")){
            cordova.getActivity().runOnUiThread(new QuitTask(this));
            return true;
        }
        else if(action.equals("openBrowser")){
            // A missing or non-object first argument is printed, and the action is still reported
            // as handled.
            try {
                openBrowser(args.getJSONObject(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        else if(action.equals("info")){
            // The result keeps the callback open so that later results can use it. With a null
            // context nothing is sent, but true is still returned.
            if(callbackContext != null){
                PluginResult result = new PluginResult(PluginResult.Status.OK, makeAccountInfo());
                result.setKeepCallback(true);
                callbackContext.sendPluginResult(result);
                AppLogger.enqueueLog("Web", "Other", "OpenAccountGetSystemInfo");
            }
            return true;
        }

        else if(action.equals("openAccountSDK")){

            // All fields default to empty strings. url, broker, companyName and salesDepartment
            // are required, so if any of them is absent the JSONException skips the task entirely.
            JSONObject json= null;
            String url = "";
            String broker="";
            String companyName="";
            String salesDepartment="";
            String usingTarget="";
            try {
                json = args.getJSONObject(0);
                url=json.getString("url");
                broker=json.getString("broker");
                companyName = json.getString("companyName");
                salesDepartment=json.getString("salesDepartment");
                // usingTarget is optional: any failure reading it is ignored and the empty default
                // is passed on.
                try{
                    usingTarget = json.getString("usingTarget");
                }catch (Exception e){}
                // Example: an object with url, broker, companyName and salesDepartment but no
                // usingTarget posts the task with usingTarget as an empty string.
                cordova.getActivity().runOnUiThread(new OpenAccountSdkTask(this, url, broker, companyName, salesDepartment, usingTarget));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;

        }

        else if(action.equals("getSource")){
            cordova.getActivity().runOnUiThread(new GetSourceTask(this));
            return true;
        }

        // Unrecognized action; Cordova treats false as an unknown action, though the callback was
        // still registered above.
        return false;
    }

    /**
     * 按协议参数在内置页面、应用或外部浏览器中打开链接
     */
    private void openBrowser(JSONObject febJO){
        // A null object is ignored. url is required, and if it is absent the JSONException below
        // drops the whole request.
        if(febJO != null){
            try {
                String urlTemp = febJO.getString("url");

                String command;
                // command, appLink and externalLink are optional and become null when their key is
                // absent.
                if(febJO.has("command")){
                    command = febJO.getString("command");
                }
                else{
                    command = null;
                }

                String appLink;
                if(febJO.has("appLink")){
                    appLink = febJO.getString("appLink");
                }
                else{
                    appLink = null;
                }

                String externalLink;
                if(febJO.has("externalLink")){
                    externalLink = febJO.getString("externalLink");
                }
                else{
                    externalLink = null;
                }

                String url = urlTemp;

                AppLogger.enqueueLog("Web", "Other", "通过在线开户协议打开浏览器：url = " + url);

                // A missing or empty command opens the url inside OpenAccountActivity, flagged as
                // news. The cast assumes the Cordova context is a BaseActivity so it can play the
                // pop-up animation.
                if(command == null || command.equals("")){
                    Intent intent = new Intent(cordova.getContext(), OpenAccountActivity.class);
                    intent.putExtra("URL", url);
                    intent.putExtra("VIEW_FLAG", "news");
                    AppForegroundUtil.startActivitySafely(cordova.getContext(), intent, false);
                    ((BaseActivity)cordova.getContext()).animationPopupUp();
                    AppLogger.enqueueLog("Web", "Other",  "_browse url = " + url);
                }
                else{
                    // Commands match case-insensitively, so command_openapp selects
                    // OpenBrowserTask and COMMAND_OPENINEXTERNALBROWSER selects OpenBrowserTask2.
                    // Any other non-empty command does nothing beyond the log line above.
                    if("command_OpenApp".equalsIgnoreCase(command)){
                        cordova.getActivity().runOnUiThread(new OpenBrowserTask(this, url, command, appLink, externalLink));
                    }
                    else if("command_OpenInExternalBrowser".equalsIgnoreCase(command)){
                        cordova.getActivity().runOnUiThread(new OpenBrowserTask2(this, url, command, appLink, externalLink));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 封装和返回系统信息
     */
    private JSONObject makeAccountInfo(){
        JSONObject object = new JSONObject();
        // Each nullable value is fetched once for the null test and again for use, and an empty
        // string replaces null, so these fields are never stored as null.
        String uuid = TradeUtils.getDeviceInfo(MyApplication.getInstance()) == null ? "" : TradeUtils.getDeviceInfo(MyApplication.getInstance());
        String appVer = TradeUtils.getFullVersion() == null ? "" : TradeUtils.getFullVersion();
        String mac = DeviceInfo2.getMacAddress(cordova.getContext()) == null ? "" : DeviceInfo2.getMacAddress(cordova.getContext());
        String imei = DeviceInfo2.getImei(cordova.getContext()) == null ? "" : DeviceInfo2.getImei(cordova.getContext());
        String type = "android";
        String corp = cordova.getContext().getString(R.string.app_scheme);
        // appVerCode is converted with String.valueOf rather than null-checked like its
        // neighbours.
        String appVerCode = String.valueOf(TradeUtils.getVersionCode());
        String sysVer = DeviceInfo2.getSystemVersion() == null ? "" : DeviceInfo2.getSystemVersion();
        String device = DeviceInfo2.getDeviceModel() == null ? "" : DeviceInfo2.getDeviceModel();
        DeviceInfo2.getAndroidId();
        // androidId has no empty-string fallback; org.json's put with a null value removes the key
        // instead of storing it.
        String androidId = DeviceInfo2.getAndroidId();

        // The ywbtime string is used only to derive mkey and is not itself sent.
        String ywbtime=HttpConnector.buildParams(0,false);
        String mkey = TradeUtils.buildTimestampToken(ywbtime);

        // A put failure is printed, and the partly filled object is still returned.
        try {
            object.put("uuid", uuid); //用户id
            object.put("version", appVer);// app客户端版本
            object.put("mac",mac);	//手机的mac地址
            object.put("imei",imei);		//imei号
            object.put("type",type);	//系统类型(Android、IOS)
            object.put("appVerCode", appVerCode);	//app版本号
            object.put("sysVer", sysVer);		//系统版本
            object.put("corp",corp);
            object.put("device",device);		//设备型号
            object.put("androidid",androidId);
            object.put("mkey",mkey);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


}
