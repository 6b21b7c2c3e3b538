/*
 * Dispatches news-page JavaScript calls by action name to the hosting activity, to tasks posted on
 * the UI thread, or to local helpers, and replies through the Cordova callback when an action
 * returns data. Every call first passes its action and callback to the activity's setCallBackMap
 * before any branch runs. The cache actions keep H5 data in a private SharedPreferences file
 * chosen by "name". setCache stores each value as the text, a '|' and a JSON time record built by
 * buildTimeInfo, and getCacheData splits it back at the last '|' with splitCacheValue. Replies set
 * keep-callback, so the same JavaScript callback can receive later results.
 */
package com.dorrazo.bamboo.common.js;

import app.draw.util.common.AppUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.news.NewsJsBridge;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;
import com.dorrazo.bamboo.screen.activity.VideoPlatformActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The javascript plugin for communication between HTML and javascript about news.
 */
public class NewsActivityBasePlugin extends CordovaPlugin
{

    /**
     * Returns true for each recognised action, even when its work failed and was only printed or
     * logged. It returns false for any other name, so Cordova treats that action as unhandled. The
     * activity is cast to NewsJsBridge, and in some branches to BaseActivity, so the plugin must
     * be hosted by an activity of those types.
     */
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException
    {
        // Handle the callback from javascript if needed.
        ((NewsJsBridge) this.cordova.getActivity()).setCallBackMap(action, callbackContext);
        // The callback is registered before this check, so unknown actions are passed to
        // setCallBackMap too.
        if (action.equals("ready"))
        {
            // Cordova calls execute off the UI thread, so work that touches views is posted to the
            // activity's UI thread and this method returns without waiting for it.
            cordova.getActivity().runOnUiThread(new SetReadyTask2(this));
            return true;
        }
        else if (action.equals("back"))
        {
            // The task receives the raw args and reads them itself.
            cordova.getActivity().runOnUiThread(new HardBackTask2(this, args));
            return true;
        }
        else if (action.equals("theme")) //通知app新闻主题已经更新
        {
            ((NewsJsBridge) this.cordova.getActivity()).changeTheme();
            return true;
        }
        else if (action.equals("quit"))  //退出应用处理
        {
            cordova.getActivity().runOnUiThread(new QuitTask2(this));
            return true;
        }
        else if (action.equals("enter"))
        {

            ((NewsJsBridge) this.cordova.getActivity()).enter();
            return true;
        }
        else if (action.equals("leave"))
        {

            // Accepted without doing anything; returning true keeps it from being reported as an
            // unknown action.
            return true;
        }
        else if (action.equals("auth"))
        {

            ((NewsJsBridge) this.cordova.getActivity()).getAuth();
            return true;
        }
        else if (action.equals("browse"))
        {
            try
            {
                // A missing or non-object first argument throws here and is only printed, so
                // nothing opens, yet the action still reports as handled.
                browseUrl(args.getJSONObject(0));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        else if (action.equals("info"))
        {

            // Without a callback there is nowhere to send the data, so the collection is skipped
            // entirely.
            if (null != callbackContext)
            {
                JSONObject jsonObject = new JSONObject();
                // Each of these getters is called twice, once for the null test and once for the
                // value, and a null becomes an empty string so the reply still carries the key.
                String uuid = AppUtils.getUuid(MyApplication.getInstance()) != null
                        ? AppUtils.getUuid(MyApplication.getInstance()) : "";
                String version = AppUtils.getAppVersion() != null ? AppUtils.getAppVersion() : "";
                String mac = DeviceInfo2.getMacAddress(cordova.getContext()) != null
                        ? DeviceInfo2.getMacAddress(cordova.getContext()) : "";
                String imei = DeviceInfo2.getImei(cordova.getContext()) != null
                        ? DeviceInfo2.getImei(cordova.getContext()) : "";
                // The version code is an int and is turned into text like the other fields.
                String appVerCode = String.valueOf(TradeUtils.getVersionCode());
                String sysVer = DeviceInfo2.getSystemVersion() != null ? DeviceInfo2.getSystemVersion() : "";
                String device = "";
                if (DeviceInfo2.getDeviceModel() != null)
                {
                    device = DeviceInfo2.getDeviceModel();
                }
                DeviceInfo2.getAndroidId();
                String androidId = DeviceInfo2.getAndroidId();
                try
                {
                    jsonObject.put("uuid", uuid);
                    jsonObject.put("version", version);
                    jsonObject.put("mac", mac);
                    jsonObject.put("imei", imei);
                    jsonObject.put("type", "android");
                    jsonObject.put("appVerCode", appVerCode);
                    jsonObject.put("sysVer", sysVer);
                    // corp is read from the app's string resources, not from the device.
                    jsonObject.put("corp", cordova.getContext().getString(R.string.app_scheme));
                    jsonObject.put("device", device);
                    jsonObject.put("androidid", androidId);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                pluginResult.setKeepCallback(true);
                callbackContext.sendPluginResult(pluginResult);
                AppLogger.enqueueLog("Web", "News", "NewsGetSystemInfo");
            }
            return true;
        }
        else if (action.equals("funcTime"))
        {
            try
            {
                JSONObject categoryObj = args.getJSONObject(0);
                if (categoryObj != null)
                {
                    // The id arrives as a string, e.g. {"id":"12"} records function 12; a
                    // non-numeric id raises NumberFormatException, which is caught below and only
                    // printed.
                    TradeConditionSync.logFuncTimes(Integer.parseInt(categoryObj.getString("id")));
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        else if (action.equals("encrypt"))
        {
            // Input {"params": text} goes through getNormalizedText and then swapCharPairs, and
            // the output is returned as {"result": ...}; a missing params or callback means no
            // reply is sent.
            if (null != callbackContext)
            {
                try
                {
                    JSONObject jsonObj = args.getJSONObject(0);
                    String encryStr = TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(jsonObj.getString("params")));
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("result", encryStr);
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                    pluginResult.setKeepCallback(true);
                    callbackContext.sendPluginResult(pluginResult);
                    // The log records both the input object and the produced result object.
                    AppLogger.enqueueLog("Web", "News", jsonObj + " - NewsSetEncrypt - " + jsonObject);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return true;
        }
        else if (action.equals("trigger"))
        {
            try
            {
                JSONObject resultJsObject = args.getJSONObject(0);
                ((NewsJsBridge) this.cordova.getActivity()).trigger(resultJsObject);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            return true;
        }
        else if (action.equals("cache"))
        {
            /**
             * 获取前端保存的数据
             */
            if (null != callbackContext)
            {
                try
                {
                    // conf must carry "name" and "key"; getCacheData replies with that stored
                    // entry, or with every entry when key is "*".
                    JSONObject conf = args.getJSONObject(0);
                    getCacheData(conf, callbackContext);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return true;
        }
        else if (action.equals("setCache"))
        {
            /**
             *上报前端保存的数据
             */
            try
            {
                JSONObject conf = args.getJSONObject(0);
                setCache(conf);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        else if (action.equals("clearCache"))
        {
            /**
             * 清除前端保存的数据
             */
            try
            {
                JSONObject conf = args.getJSONObject(0);
                clearCache(conf);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        else if (action.equals("setTheme"))//设置主题颜色
        {
            cordova.getActivity().runOnUiThread(new SetNewsThemeTask(this, args));
            return true;
        }
        else if (action.equals("enterNewsSetting"))//进入新闻设置
        {
            try
            {
                ((NewsJsBridge) this.cordova.getActivity()).enterNewsSetting();
            }
            catch (Exception e)
            {
                // Any exception from the activity is logged here and not rethrown, so it never
                // reaches Cordova as an error.
                AppLogger.logException("enterNewsSetting异常：", e, false);
            }
            return true;
        }
        else if (action.equals("showNewsComment"))//显示新闻评论
        {
            try
            {
                cordova.getActivity().runOnUiThread(new ShowCommentTask(this));
            }
            catch (Exception e)
            {
                AppLogger.logException("showNewsComment异常：", e, false);
            }
            return true;
        }
        else if (action.equals("enterVideo")) // 进入视频平台
        {
            // This read sits outside the try, so a missing first argument throws JSONException out
            // of execute instead of being logged below.
            JSONObject conf = args.getJSONObject(0);
            try
            {
                Activity activity = cordova.getActivity();
                Intent mintent = new Intent(activity, VideoPlatformActivity.class);
                // "goto" is required and a missing one sends control to the catch before the
                // launch; "id" and "title" are added only when present.
                mintent.putExtra("fromwhere", conf.getString("goto"));
                if (conf.has("id"))
                {
                    mintent.putExtra("id", conf.getString("id"));
                }
                if (conf.has("title"))
                {
                    mintent.putExtra("title", conf.getString("title"));
                }
                ((BaseActivity) cordova.getActivity()).startActivtyImpl(mintent, false);
                ((BaseActivity) cordova.getActivity()).animationActivityGoNext();
                AppLogger.enqueueLog("Quote", "Warning", "enterVideo_进入视频平台页面_" + conf.getString("goto"));
                // Records one use under the fixed function id 204 after the launch succeeded.
                TradeConditionSync.logFuncTimes(204);
            }
            catch (Exception e)
            {
                AppLogger.logException("enterVideo_进入视频平台页面报错", e, false);
            }
            return true;
        }
        // Any action not matched above is reported as not handled.
        return false;
    }

    /**
     * Removes H5 data from the preferences file named by "name". Key "*" empties that whole file;
     * any other key is removed only if present, so an absent key writes nothing. Both fields are
     * required, and if one is missing the error is printed and nothing changes. apply() writes to
     * disk asynchronously.
     */
    private void clearCache(JSONObject data)
    {
        try
        {
            String mName = data.getString("name");
            String mKey = data.getString("key");
            if (null != mName)
            {
                SharedPreferences sp = cordova.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
                if (mKey.equals("*"))
                {
                    sp.edit().clear().apply();
                }
                else
                {
                    if (sp.contains(mKey))
                    {
                        sp.edit().remove(mKey).apply();
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param data 设置H5保存的数据
     */
    private void setCache(JSONObject data)
    {
        try
        {
            String mName = data.getString("name");
            String mKey = data.getString("key");
            String mValue = data.getString("value");
            // Without option.expired the lifetime is Integer.MAX_VALUE seconds; buildTimeInfo adds
            // it to a long, so the sum does not wrap.
            int mExpired = Integer.MAX_VALUE;
            if (data.has("option"))
            {
                JSONObject mOption = data.getJSONObject("option");
                if (mOption.has("expired"))
                {
                    mExpired = mOption.getInt("expired");
                }
            }
            SharedPreferences sp = cordova.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
            StringBuffer sb = new StringBuffer(mValue);
            String mTimeInfo;
            // For an existing key the earlier create_time is read from its stored record and kept,
            // so only modify_time and expired_time move forward; a new key gets all three times
            // set to now.
            if (sp.contains(mKey))
            {
                String temp = sp.getString(mKey, "");
                // The stored text is split at its last '|' and the part after it is parsed as the
                // time record.
                JSONObject timeInfo = new JSONObject(splitCacheValue(temp)[1]);
                mTimeInfo = buildTimeInfo(mExpired, true, timeInfo.getInt("create_time"), timeInfo.getInt("modify_time"));
            }
            else
            {
                mTimeInfo = buildTimeInfo(mExpired, false, 0, 0);
            }
            // buildTimeInfo returns null only on a JSON error; the '|' is still appended, so the
            // stored text ends in an empty record and a later getCacheData for it replies with an
            // empty object.
            if (null != mTimeInfo)
            {
                sb.append("|");
                sb.append(mTimeInfo);
            }
            else
            {
                sb.append("|");
                sb.append("");
            }
            // commit() writes synchronously. For example, value "abc" with expired 60 is stored as
            // abc| followed by the record, whose expired_time is now plus 60.
            sp.edit().putString(mKey, sb.toString()).commit();
            AppLogger.enqueueLog("Web", "News", "NewsSetWebCache");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replies with one entry as {configData:{name,key,value}, option:time record} or, for key "*",
     * with an object whose members are the stored keys, each holding that same shape. The caller
     * always gets a reply here: JSON errors and a stored value with no '|' both send an empty
     * object with OK status.
     */
    private void getCacheData(JSONObject data, CallbackContext callbackContext)
    {
        try
        {
            JSONObject json = new JSONObject();
            String mName = data.getString("name");
            String mKey = data.getString("key");

            SharedPreferences sp = cordova.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);

            if (!mKey.equals("*"))
            {
                // 当*的时候，为所有的key
                String value = sp.getString(mKey, "");
                JSONObject option = new JSONObject(splitCacheValue(value)[1]);
                JSONObject configData = new JSONObject();
                configData.put("name", mName);
                configData.put("key", mKey);
                configData.put("value", splitCacheValue(value)[0]);
                json.put("configData", configData);
                json.put("option", option);
            }
            else
            {
                Map<String, ?> map = sp.getAll();
                for (String key : map.keySet())
                {
                    String value = (String) map.get(key);
                    JSONObject option = new JSONObject(splitCacheValue(value)[1]);
                    JSONObject configData = new JSONObject();
                    JSONObject subJson = new JSONObject();
                    configData.put("name", mName);
                    configData.put("key", key);
                    configData.put("value", splitCacheValue(value)[0]);
                    subJson.put("configData", configData);
                    subJson.put("option", option);
                    // Entries are keyed by their preference key; one malformed entry leaves the
                    // loop through an exception and the whole reply becomes an empty object.
                    json.put(key, subJson);
                }
            }
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
            AppLogger.enqueueLog("Web", "News", "NewsGetConfigData");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Status stays OK, so the page sees an empty object rather than an error.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, new JSONObject());
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            JSONObject json = new JSONObject();
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, json);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
            AppLogger.enqueueLog("Web", "News", "NewsGetConfigData no key_value");
        }
    }

    /**
     * Splits at the last '|' so a value that itself contains '|' keeps it; e.g. "a|b|{...}" gives
     * ["a|b", "{...}"]. With no '|' a one-element array comes back, and callers reading index 1
     * get ArrayIndexOutOfBoundsException.
     */
    private static String[] splitCacheValue(String value)
    {
        int index = value.lastIndexOf('|');
        if (index < 0)
        {
            return new String[] {value};
        }
        return new String[] {value.substring(0, index), value.substring(index + 1)};
    }

    /**
     * @return 根据expriedTime, old, createTime, modifyTime信息,构造TimeInfo数据
     */
    private String buildTimeInfo(int expriedTime, boolean old, long createTime, int modifyTime)
    {
        try
        {
            JSONObject obj = new JSONObject();
            if (!old)
            {
                // Times are whole seconds since the epoch; e.g. now 1000000 with expriedTime 3600
                // gives expired_time 1003600.
                long now = System.currentTimeMillis() / 1000;
                obj.put("create_time", now);
                obj.put("modify_time", now);
                obj.put("expired_time", expriedTime + now);
            }
            else
            {
                long now = System.currentTimeMillis() / 1000;
                obj.put("modify_time", now);
                obj.put("expired_time", expriedTime + now);
                // createTime comes from the earlier record, so an entry keeps its first creation
                // time across updates.
                obj.put("create_time", createTime);
            }
            // The app version is written into every record, new or updated.
            obj.put("version", AppUtils.getAppVersion());
            AppLogger.enqueueLog("Web", "News", "NewsGetTimeInfo");
            return obj.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Reached only when building the JSON fails; setCache then stores the value with an empty
        // record.
        return null;
    }

    /**
     * 通过javascript协议打开浏览器
     *
     */
    private void browseUrl(JSONObject obj)
    {
        // obj needs both "url" and a boolean "horizontal"; if either is missing, JSONException is
        // printed and no page opens. A null obj does nothing.
        if (null != obj)
        {
            try
            {
                String url = obj.getString("url");
                boolean horizontal = obj.getBoolean("horizontal");
                AppLogger.enqueueLog("App", "News", "通过协议打开浏览器：url = " + url + "  是否支持横屏 = " + horizontal);
                // The page opens in OpenAccountActivity with VIEW_FLAG "news", and horizontal is
                // passed on as ScreenOrientation.
                Intent mIntent = new Intent(cordova.getContext(), OpenAccountActivity.class);
                mIntent.putExtra("URL", url);
                mIntent.putExtra("VIEW_FLAG", "news");
                mIntent.putExtra("ScreenOrientation", horizontal);
                AppForegroundUtil.startActivitySafely(cordova.getContext(), mIntent, false);
                ((BaseActivity) cordova.getContext()).animationPopupUp();
                AppLogger.enqueueLog("Web", "News", "_browse url = " + url + "  horizontal = " + horizontal);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
