/*
 * Listener for the socket's "message" event that copies a pushed JSON object into a
 * SocketPushMessage and passes it to FuturesSocketThread.dealMessage. Only keys that are present
 * are copied, so absent fields keep whatever SocketPushMessage already holds. Any parse error is
 * logged, the whole message is dropped and dealMessage is not called.
 */
package com.dorrazo.bamboo.wenhuaservice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.log.AppLogger;
import com.github.nkzawa.emitter.Emitter;
import com.dorrazo.advanced.communication.trade.struct.SocketPushMessage;

/**
 * 期货圈推送消息回调，解析后交给连接线程处理
 */
class FuturesMessageCallback implements Emitter.Listener {
    final FuturesSocketThread socketThread;

    FuturesMessageCallback(FuturesSocketThread socketThread) {
        this.socketThread = socketThread;
    }

    @Override
    public void call(Object... args) {
        try {
            // The first argument must be a JSONObject. Calling with no arguments or with another
            // type throws, and the catch below drops the message.
            JSONObject obj = (JSONObject) args[0];
            // Logs the size in bytes of the JSON text as encoded in the platform default charset.
            AppLogger.logInfo("SOCKETIO", obj.toString().getBytes().length);
            AppLogger.enqueueLog("Web", "Other", "futures message json:" + obj.toString());
            SocketPushMessage message = new SocketPushMessage();
            if (obj.has("Code")) {
                message.setCode(obj.getString("Code"));
            }
            if (obj.has("status")) {
                message.setStatus(obj.getBoolean("status"));
            }
            if (obj.has("Message")) {
                message.setMessage(obj.getString("Message"));
            }
            if (obj.has("nowtime")) {
                message.setNowTime(obj.getString("nowtime"));
            }
            if (obj.has("ResultData")) {
                SocketPushMessage.PushContent content = message.getContent();
                JSONObject data = obj.getJSONObject("ResultData");
                if (data.has("MessageType")) {
                    content.setMessageType(data.getInt("MessageType"));
                }
                if (data.has("Body")) {
                    content.setBody(data.getString("Body"));
                }
                if (data.has("Url")) {
                    content.setUrl(data.getString("Url"));
                }
                if (data.has("nav")) {
                    content.setNav(data.getBoolean("nav"));
                }
                if (data.has("title")) {
                    content.setTitle(data.getString("title"));
                }
                if (data.has("Button")) {
                    Object buttonObj = data.get("Button");
                    // A Button value that is not an array, such as a single object, is ignored and
                    // no buttons are added.
                    if (buttonObj instanceof JSONArray) {
                        ArrayList<SocketPushMessage.PushContent.PushButton> buttons = content.getButtons();
                        JSONArray arr = data.getJSONArray("Button");
                        int i = 0;
                        while (i < arr.length()) {
                            // Each array element must be a JSON object. A single non-object
                            // element sends control to the catch, so the whole message is dropped,
                            // including buttons already parsed.
                            JSONObject pb = (JSONObject) arr.get(i);
                            // PushButton is an inner class, so each button is created through its
                            // PushContent instance.
                            SocketPushMessage.PushContent.PushButton button = content.new PushButton();
                            if (pb.has("Text")) {
                                button.setText(pb.getString("Text"));
                            }
                            if (pb.has("Mode")) {
                                button.setMode(pb.getString("Mode"));
                            }
                            if (pb.has("Sort")) {
                                button.setSort(pb.getInt("Sort"));
                            }
                            if (pb.has("Url")) {
                                button.setUrl(pb.getString("Url"));
                            }
                            if (pb.has("nav")) {
                                button.setNav(pb.getBoolean("nav"));
                            }
                            if (pb.has("title")) {
                                button.setTitle(pb.getString("title"));
                            }
                            // Buttons are appended in array order. dealMessage later files each
                            // one by its Sort value, 0 for the right button and 1 for the left, so
                            // for example [{Sort:1},{Sort:0}] still yields a left and a right
                            // button.
                            buttons.add(button);
                            i += 1;
                        }
                    }
                }
            }
            socketThread.dealMessage(message);
        } catch (Exception e) {
            AppLogger.logException("解析推送信息时出错:", e, false);
        }
    }
}
