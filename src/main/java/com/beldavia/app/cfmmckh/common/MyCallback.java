/*
 * Receives events from the video SDK and passes each one to the web page by running a JavaScript
 * call through the shared MyHandle. Most calls take the form callbackName(code, payload), where
 * the code number tells the event kind and the payload is JSON text. setCallbackName has to run
 * first; otherwise the concatenation produces the literal name "null". One instance is shared
 * through getInstance, together with the context and handle it captured on its first call.
 */
package com.beldavia.app.cfmmckh.common;

import android.content.Context;
import android.util.Log;

import com.beldavia.common.handle.MyHandle;
import com.beldavia.common.utils.WriteLogFile;
import com.beldavia.video.common.VideoCallback;
import com.beldavia.video.common.VideoType;
import com.google.gson.Gson;

import java.util.Map;

public class MyCallback implements VideoCallback {
    private static Context activity;
    private static MyCallback callback;
    private static MyHandle   myHandle;
    private String            callbackName;

    private MyCallback() {
    }

    /**
     * Only the first call stores its context and fetches the handle. Later calls return the
     * existing instance and ignore their argument.
     */
    public static MyCallback getInstance(Context activity) {
        if (callback == null) {
            MyCallback.activity = activity;
            callback = new MyCallback();
            myHandle = MyHandle.getMyHandle();
        }
        return callback;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public void log(String log) {
        WriteLogFile.witeLog(log);
    }

    @Override
    public void errorInfo(String err) {
        // Gson turns the message into a quoted JSON string literal, so quotes inside the text
        // cannot break the generated call.
        myHandle.callJSFunc(callbackName + "(8," + new Gson().toJson(err) + ")");
    }

    @Override
    public void anychatVersion(Map<String, Object> verMap) {
        // The caller's map is changed in place: the channel is added before the map is serialized.
        verMap.put("channel", myHandle.getChannel());
        String json = "";
        try {
            json = new Gson().toJson(verMap, Map.class);
        } catch (Exception e) {
            Log.e("api", "anychatVersion: json转换异常", e);
        }

        // The JSON text is serialized a second time, so the page receives a string it must parse
        // again, not an object. If conversion failed, the page gets "". This event always targets
        // anychatVerCallback rather than callbackName.
        myHandle.callJSFunc("anychatVerCallback(0," + new Gson().toJson(json) + ")");
    }

    @Override
    public void login(int loginState) {
        // The raw state is sent with code 0. State 0 is logged as a successful login, and any
        // other value as a timeout.
        myHandle.callJSFunc(callbackName + "(0," + loginState + ")");
        String msg = "";
        if (loginState == 0) {
            msg = "视频服务器登录成功";
        } else {
            msg = "视频服务器登录超时";
        }
        WriteLogFile.witeLog(msg);
    }

    @Override
    public void queue(Map<String, Object> paramMap) {
        Log.e("video", "队列回调：" + paramMap.toString());
        // The value is unboxed, so the map must carry type as an Integer.
        int type = (Integer) paramMap.get("type");

        Gson gs = new Gson();
        // Query, leave and no-queue events send codes 1, 2 and 4, each with the whole map as
        // payload. The checks are separate ifs, and any other type sends nothing.
        if (type == VideoType.QUEUE_QUARY) {
            WriteLogFile.witeLog("视频队列查询：  " + paramMap.toString());
            myHandle.callJSFunc(callbackName + "(1," + gs.toJson(paramMap) + ")");
        }
        if (type == VideoType.QUEUE_LEAVE) {
            WriteLogFile.witeLog("退出视频队列  ");
            myHandle.callJSFunc(callbackName + "(2," + gs.toJson(paramMap) + ")");
        }
        if (type == VideoType.QUEUE_NO) {
            WriteLogFile.witeLog("未进行排队  ");
            myHandle.callJSFunc(callbackName + "(4," + gs.toJson(paramMap) + ")");
        }
    }

    @Override
    public void video(int type, Map<String, Object> paramMap) {
        // status is turned into a string and then quoted, so a missing status becomes "null" and 3
        // becomes "3". All three branches send this same payload.
        String status = new Gson().toJson(String.valueOf(paramMap.get("status")));
        // Session start, session end and room entry send codes 6, 7 and 5. Any other type only
        // writes nothing.
        if (type == VideoType.VIDEO_SESSION_START) {
            WriteLogFile
                    .witeLog("开始视频>>>>>   营业厅： 【" + paramMap.get("serveNum") + "】  本地用户：【" + paramMap.get(
                            "userName") + "】   远程用户id：【" + paramMap.get("empId") + "】");
            myHandle.callJSFunc(callbackName + "(6," + status + ")");
        } else if (type == VideoType.VIDEO_SESSION_END) {
            WriteLogFile.witeLog("视频结束>>>>>  结束状态： 【" + paramMap.get("status") + "】");
            myHandle.callJSFunc(callbackName + "(7," + status + ")");
        } else if (type == VideoType.VIDEO_ENTER_ROOM) {
            WriteLogFile.witeLog("进入房间>>>>  房间号：【" + paramMap.get("roomId") + "】 ");
            myHandle.callJSFunc(callbackName + "(5," + status + ")");
        }
    }

    @Override
    public void callVideo(int callState) {
        WriteLogFile.witeLog("视频呼叫状态： " + callState);

        // The call state goes only to the log; the page gets code 3 with an empty quoted payload.
        myHandle.callJSFunc(callbackName + "(3,'')");
    }

}
