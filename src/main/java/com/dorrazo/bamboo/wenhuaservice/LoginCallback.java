/*
 * Listener for the server's login reply. It cancels the pending login timeout and reads status,
 * msg and the data token and account. While autoConnect is false, the reply completes a first
 * login and is reported on the EventBus as success (code 0) or failure (code 1). While autoConnect
 * is true, the reply belongs to a reconnect, and only a failure is acted on, by sending request 18
 * to BambooDorrazoService and clearing the login state.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.quote.bean.BundleTask;
import app.common.log.AppLogger;
import com.github.nkzawa.emitter.Emitter;
import app.draw.util.common.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期货圈socket登录应答回调
 */
class LoginCallback implements Emitter.Listener {
    final FuturesSocketThread socketThread;

    LoginCallback(FuturesSocketThread socketThread) {
        this.socketThread = socketThread;
    }

    @Override
    public void call(Object... args) {
        socketThread.handler.removeMessages(0);
        JSONObject obj = (JSONObject) args[0];
        AppLogger.enqueueLog("Web", "Other", "socketIO onLoginMessage：" + maskToken(obj));
        AppLogger.logInfo("SOCKETIO", obj.toString().getBytes().length);
        // The value -66 remains when status cannot be read. Both failure branches skip it, so a
        // reply without a readable status produces no report.
        int status = -66;
        String token = null, account = null, message = null;
        try {
            status = obj.getInt("status");
            // Fields are read in order, so a missing msg, as in {"status":-2}, leaves status at -2
            // but message and token null. The first-login branch then reports a failure with a
            // null message.
            message = obj.getString("msg");
            if (obj.has("data")) {
                token = obj.getJSONObject("data").getString("token");
                account = obj.getJSONObject("data").getString("account");
            }
        } catch (JSONException e) {
            AppLogger.logException("登录返回的json数据解析status时出错：", e, false);
            e.printStackTrace();
        }
        if (!BambooDorrazoService.autoConnect) {
            String futuresRingLoginKey = FuturesRingConstants.futuresRingLoginKey;
            // Success needs both status >= 0 and a token. For example, status 0 without data falls
            // into this branch but, not being negative, posts nothing.
            if (status < 0 || token == null) {
                if (status < 0 && status != -66) {
                    ((MyApplication) socketThread.context.getApplicationContext()).pageTitle = null;
                    BundleTask task = new BundleTask(futuresRingLoginKey, 1);
                    Bundle taskBundle = new Bundle();
                    taskBundle.putString("message", message);
                    task.setBundle(taskBundle);
                    EventBus.getDefault().post(task);
                }
            } else {
                // autoConnect turns true here, so later login replies on this socket are handled
                // as reconnect replies.
                BambooDorrazoService.autoConnect = true;
                ((MyApplication) socketThread.context.getApplicationContext()).pageTitle = token;
                BundleTask task = new BundleTask(futuresRingLoginKey, 0);
                Bundle taskBundle = new Bundle();
                taskBundle.putString("intent_cardNumber", account);
                task.setBundle(taskBundle);
                EventBus.getDefault().post(task);
            }
        } else if (status < 0 && status != -66) {
            AppLogger.enqueueLog("Web", "Other", AppUtils.newStringBuilder("重建socketIO时失败，取消期货圈登录状态").append(maskToken(obj)).toString());
            Intent intent = new Intent(socketThread.context, BambooDorrazoService.class);
            intent.putExtra("request", 18);
            intent.putExtra("message", message);
            socketThread.context.startService(intent);
            FuturesSocketThread.messageHandled = false;
            BambooDorrazoService.autoConnect = false;
            ((MyApplication) socketThread.context.getApplicationContext()).pageTitle = null;
        }
        AppLogger.enqueueLog("Web", "Other", AppUtils.newStringBuilder("Futures login message：").append(maskToken(obj)).toString());
    }

    /**
     * 日志用的应答文本，其中的登录令牌被隐去
     */
    private static String maskToken(JSONObject obj) {
        String text = obj.toString();
        JSONObject data = obj.optJSONObject("data");
        // With no data object, or with a null or missing token, the text is logged unchanged;
        // otherwise every occurrence of the token text is replaced.
        String token = data == null || data.isNull("token") ? "" : data.optString("token");
        return token.isEmpty() ? text : text.replace(token, "***");
    }
}
