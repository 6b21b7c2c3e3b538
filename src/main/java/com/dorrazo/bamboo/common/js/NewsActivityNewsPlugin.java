/*
 * Handles news-list JavaScript calls by action name, mostly forwarding them to the hosting
 * activity, which must be a NewsJsBridge. Each call first registers its callback with that
 * activity. It then passes the first argument on, posts a share task to the UI thread, or handles
 * text size itself. Text size is kept as an integer percent in the app preference
 * newsContextTextSize and converted to and from the fraction the page uses.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The javascript plugin for communication between HTML and javascript  to news.
 */
public class NewsActivityNewsPlugin extends CordovaPlugin
{

    /**
     * Returns true for each listed action even when its argument was bad and only printed or
     * logged, and false for any other name.
     */
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException
    {
        // Handle the callback to javascript if needed.
        ((NewsJsBridge) this.cordova.getActivity()).setCallBackMap(action, callbackContext);
        // Receive data from javascript
        if (action.equals("list"))
        {
            try
            {
                JSONObject o = args.getJSONObject(0);
                // The argument is copied into a new JSONObject through its text before "variety"
                // is read; a missing "variety" is printed and nothing is set.
                JSONObject jsonObject = new JSONObject(o.toString());
                ((NewsJsBridge) this.cordova.getActivity()).setNewsListSource(jsonObject.getString("variety"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        else if (action.equals("read"))
        {
            try
            {
                JSONObject resultObject = args.getJSONObject(0);
                ((NewsJsBridge) this.cordova.getActivity()).readNews(resultObject);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        else if (action.equals("size"))//设置新闻详情Web显示字体大小
        {
            try
            {
                // A non-numeric or missing first argument throws here and is printed, and no reply
                // is sent.
                handleTextSize(args.getDouble(0), callbackContext);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        else if (action.equals("share"))// 分享消息
        {
            // Posted to the UI thread with the raw args, because execute does not run on it.
            cordova.getActivity().runOnUiThread(new ShareTask2(this, args));
            return true;
        }
        else if (action.equals("categories"))//通知app分类列表已经更新
        {
            ((NewsJsBridge) this.cordova.getActivity()).upCategories();
            return true;
        }
        else if (action.equals("selCategory"))//无参
        {
            ((NewsJsBridge) this.cordova.getActivity()).selCategories();
            return true;
        }
        else if (action.equals("modCategory"))
        {
            // The first argument is passed as its string form; any failure, including a missing
            // argument, is logged and swallowed.
            try
            {
                ((NewsJsBridge) this.cordova.getActivity()).modCategories(args.get(0).toString());
            }
            catch (Exception e)
            {
                AppLogger.logException("modCategory回传分类获取异常：", e, false);
            }
            return true;
        }
        else if (action.equals("ignoreBreedKeywords"))//上报忽略品种关键词
        {
            try
            {
                ((NewsJsBridge) this.cordova.getActivity()).ignoreBreedKeywords(args.get(0).toString());
            }
            catch (Exception e)
            {
                AppLogger.logException("ignoreBreedKeywords异常：", e, false);
            }
            return true;
        }
        else if (action.equals("getCollectionList")) // 获取收藏列表
        {
            try
            {
                ((NewsJsBridge) this.cordova.getActivity()).getCollectionList();
            }
            catch (Exception e)
            {
                AppLogger.logException("getCollectionList异常：", e, false);
            }
            return true;
        }
        else if (action.equals("collection")) // 收藏当前新闻
        {
            try
            {
                JSONObject jo = args.getJSONObject(0);
                ((NewsJsBridge) this.cordova.getActivity()).collection(jo);
            }
            catch (Exception e)
            {
                AppLogger.logException("collection异常：", e, false);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置新闻详情Web显示字体大小
     */
    public void handleTextSize(double textSize, CallbackContext callbackContext)
    {

        // One number both reads and writes the size. Above 1 it is a request, and with a callback
        // the stored percent is returned as a fraction, e.g. the default 50 becomes 0.5. At 1 or
        // below it is the new size, saved as a truncated percent, e.g. 0.75 becomes 75. A value
        // above 1 with no callback does nothing.
        if (null != callbackContext && textSize > 1)
        {
            //H5调用此接口，向客户端取默认显示字体大小，v > 1时
            int ss = AppUtils.readIntPref("newsContextTextSize", 50);
            // Dividing by 100F sends a float, so 50 arrives as 0.5 rather than 0.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, ss / 100F);
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
            AppLogger.enqueueLog("Web", "News", "js回调客户端取默认显示字体大小：" + ss / 100F);
        }
        else if (textSize <= 1)
        {
            //js通知客户端字体发生变化时
            int v = (int) (textSize * 100);
            AppUtils.saveIntPref("newsContextTextSize", v);
            AppLogger.enqueueLog("Web", "News", "js调用客户端来记录调整后的字体大小:" + v);
        }
    }

}
