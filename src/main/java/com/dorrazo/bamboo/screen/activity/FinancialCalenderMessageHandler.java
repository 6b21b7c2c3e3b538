/*
 * Main-thread handler for the financial calendar web page. Message what 1 reports a cloud-login
 * timeout, and its bundle carries the callback id under "id". The handler then sends a timeout
 * JSON result to the matching JavaScript callback, cancels the task stored for that id in
 * asyncTaskTimeMap, and queues a log entry. Message what 2 hides the loading layout, and other
 * codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.log.AppLogger;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

class FinancialCalenderMessageHandler extends Handler{

    final FinancialCalenderWebViewActivity activity;

    FinancialCalenderMessageHandler(com.dorrazo.bamboo.screen.activity.FinancialCalenderWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 通过msg类型,进行不同的操作
        switch (msg.what) {
            case 1: {//定时器超时，返回超时字符串
                // A JSONException while building the payload silently skips both the reply and the
                // cancel, but the log entry below is still queued.
                try {
                    //给web端返回超时信息
                    // Java端调用Js中的方法：
                    // Js端注册一个接收异步消息的回调函数,Java端直接调用
                    JSONObject obj = new JSONObject();
                    // The payload sent is {"result":{"timeout":"云账号登录超时"}}.
                    JSONObject result = new JSONObject();
                    result.put("timeout", "云账号登录超时");
                    obj.put("result", result);
                    Bundle b = msg.getData();
                    String callbackId = b.getString("id");//获取超时回调id

                    if (activity.getActionCallBack(callbackId) != null) {
                        //获取超时回调id对应的JS回调函数，并返回超时信息
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, obj);
                        // Keeping the callback leaves the JavaScript side registered, so it can
                        // still receive later results for the same id.
                        pluginResult.setKeepCallback(true);
                        activity.getActionCallBack(callbackId).sendPluginResult(pluginResult);
                    }

                    // Only the entry whose key equals callbackId is cancelled; an id that is
                    // absent from the map, or null, cancels nothing.
                    for (String key : activity.asyncTaskTimeMap.keySet()) {

                        // 例如外部传入的callbackId为目标key,执行取消动作
                        if (key.equals(callbackId)) {
                            if(activity.asyncTaskTimeMap.get(key) != null){
                                activity.asyncTaskTimeMap.get(key).cancel(true);// 中止自定义的异步框架
                            }

                        }
                    }
                } catch (JSONException e) {
                }
                //记录日志，用于服务器日志收集

                AppLogger.enqueueLog("Web", "Other", "财经日历云账号登录超时");
                break;
            }

            case 2: {//加载框子超时
                activity.loadingRL.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }
};
