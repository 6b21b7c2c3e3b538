/*
 * Thread that owns the socket.io connection to the futures ring server. run creates the socket,
 * registers the four event listeners and connects, logging in straight away unless the login
 * intent's isLogin extra is false; a setup failure is posted on the EventBus as a failed
 * BundleTask (code 1). sendLogin and connectQhq each schedule message 0 on the given handler 10
 * seconds ahead as a timeout, which the login and connect callbacks and disconnect remove.
 * activeDisconnect is shared with DisconnectCallback to tell requested disconnects from unexpected
 * ones, and dealMessage turns parsed pushes into short messages, notifications or dialog requests.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.FuturesRingConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.struct.SocketPushMessage;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.quote.bean.BundleRequest;
import app.quote.bean.BundleTask;
import app.common.log.AppLogger;
import com.github.nkzawa.emitter.Emitter;
import app.draw.util.common.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 期货圈服务连接类
 */
public class FuturesSocketThread extends Thread {
    /**
     * Set true while run sets up the socket and false once run returns, which happens right after
     * connect() and the optional login. It therefore does not show whether the socket is still
     * open.
     */
    public boolean running = true;
    /**
     * Carries the login id and code, the isLogin flag and the callback id. connectQhq writes
     * futures_callback_id into it, and the callbacks read these values back.
     */
    public Intent loginIntent = null;
    final Context context;
    /**
     * Receives what 0 as the 10-second reply timeout; the handler's owner decides what a timeout
     * does.
     */
    Handler handler;
    /**
     * Raised by disconnect and cleared by DisconnectCallback after each disconnect event.
     */
    boolean activeDisconnect = false;
    /**
     * Null until run creates it and again after disconnect; isConnected and emit check for this.
     */
    private com.github.nkzawa.socketio.client.Socket socket;
    private Emitter.Listener loginListener = new LoginCallback(this);
    private Emitter.Listener qhqListener = new ConnectEventCallback(this);
    private Emitter.Listener disconnectListener = new DisconnectCallback(this);
    private Emitter.Listener messageListener = new FuturesMessageCallback(this);

    /**
     * 是否收到过类型为1到5的推送消息
     */
    public static boolean messageHandled;

    public FuturesSocketThread(Context context, Intent loginIntent, Handler handler) {
        this.context = context;
        this.loginIntent = loginIntent;
        this.handler = handler;
    }

    @Override
    public void run() {
        running = true;
        try {
            // When useCustomSocketUrl is set, FuturesRingConstants.loginCode is used as the server
            // address instead of the built-in one.
            if (AppConstants.useCustomSocketUrl) {
                socket = com.github.nkzawa.socketio.client.IO.socket(FuturesRingConstants.loginCode);
            } else {
                socket = com.github.nkzawa.socketio.client.IO.socket("https://m-q.futures.example");
            }
            socket.on("qhqConnect", qhqListener);
            socket.on("login", loginListener);
            socket.on("disconnect", disconnectListener);
            socket.on("message", messageListener);
            socket.connect();
            // The extra defaults to true, so an intent without isLogin still logs in. With false,
            // only the connection is opened.
            if (loginIntent.getBooleanExtra("isLogin", true)) {
                sendLogin();
            }
            AppLogger.enqueueLog("Web", "Other", "正在连接期货圈服务器！");
        } catch (Exception e) {
            BundleTask task = new BundleTask(FuturesRingConstants.futuresRingLoginKey, 1);
            Bundle taskBundle = new Bundle();
            taskBundle.putString("message", MyApplication.getAppContext().getString(
                    R.string.make_connect_fail));
            taskBundle.putString("callBackId", loginIntent.getStringExtra("futures_callback_id"));
            task.setBundle(taskBundle);
            EventBus.getDefault().post(task);
            AppLogger.logException("创建socketIO过程中出错：", e, false);
        }
        running = false;
    }

    /**
     * 向期货圈服务器发送登录请求
     */
    public void sendLogin() {
        // The outer catch swallows anything else, such as socket being null when this is called
        // before run. In that case no login is sent and no timeout is scheduled.
        try {
            AppLogger.enqueueLog("Web", "Other", "connectLogin");
            JSONObject obj = new JSONObject();
            // A JSONException leaves the object partly filled, and it is still emitted with the
            // fields set before the failure.
            try {
                obj.put("type", "android");
                obj.put("version", TradeUtils.getFullVersion());
                obj.put("uuid", TradeUtils.buildTimestampToken(TradeUtils.getDeviceInfo(context)));
                obj.put("username", this.loginIntent.getStringExtra("futures_login_id"));
                obj.put("password", this.loginIntent.getStringExtra("futures_login_code"));
                // The token is the application's pageTitle, which LoginCallback sets on a
                // successful login and clears on a failed one.
                obj.put("token", ((MyApplication) context.getApplicationContext()).pageTitle);
                obj.put("mac", TradeUtils.buildTimestampToken(DeviceInfo2.getMacAddress3(context)));
                obj.put("imei", TradeUtils.buildTimestampToken(DeviceInfo2.getImei(context)));
                obj.put("androidid", TradeUtils.buildTimestampToken(DeviceInfo2.getAndroidId()));
            } catch (JSONException unused) {
            }
            socket.emit("login", obj);
            handler.sendEmptyMessageDelayed(0, 10000); //发送登录协议后，10秒超时
        } catch (Exception unused) {
        }
    }

    /**
     * 判断SocketIO是否有效
     *
     * @return 已连接为true，未连接为false
     */
    public boolean isConnected() {
        if (socket != null && socket.connected()) {
            return true;
        }
        return false;
    }

    /**
     * 期货圈发起行情频道连接
     */
    public void connectQhq(String callbackId) {
        try {
            AppLogger.enqueueLog("Web", "Other", "connectQHQ");
            JSONObject obj = new JSONObject();
            obj.put("token", ((MyApplication) context.getApplicationContext()).pageTitle);
            // The callback id is stored before emitting so that ConnectEventCallback can return it
            // with the reply.
            loginIntent.putExtra("futures_callback_id", callbackId);
            socket.emit("qhqConnect", obj);
            handler.sendEmptyMessageDelayed(0, 10000);//发送登录协议后，10秒超时
        } catch (Exception unused) {
        }
    }

    public void disconnect() {
        try {
            if (socket != null) {
                // Set before the socket closes so that DisconnectCallback, if it sees this
                // disconnect, does not request a reconnect.
                activeDisconnect = true;
                // Removes any pending reply timeout so it cannot fire after a requested
                // disconnect.
                handler.removeMessages(0);
                socket.disconnect();
                socket.off("qhqConnect", qhqListener);
                socket.off("login", loginListener);
                socket.off("disconnect", disconnectListener);
                socket.off("message", messageListener);
                socket.disconnect();
                // Dropping the reference makes isConnected return false and emit do nothing until
                // run creates a new socket.
                socket = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理推送信息
     *
     * @param message 服务器推送信息
     */
    protected void dealMessage(SocketPushMessage message) {
        AppLogger.logFrame("Web", AppUtils.newStringBuilder("deal message:").append(message.toString()).toString());
        SocketPushMessage.PushContent content = message.getContent();
        int messageType = content.getMessageType();
        // Types 1 to 5 count as handled pushes. They set messageHandled and post request 28 on the
        // EventBus: to the market option or watch chart key when that screen is current, and to
        // the common key every time.
        if (messageType >= 1 && messageType <= 5) {
            messageHandled = true;
            String clazz = null;
            if (BambooTradingService.currentContext instanceof MarketOptionActivity) {
                clazz = AppConstants.marketOptionEventKey;
            } else if (BambooTradingService.currentContext instanceof WatchChartTakeOrderActivity) {
                clazz = AppConstants.watchChartEventKey;
            }
            if (clazz != null) {
                EventBus.getDefault().post(new BundleRequest(clazz, 28));
            }
            EventBus.getDefault().post(new BundleRequest(AppConstants.commonEventKey, 28));
        }
        // Only types 2, 3 and 4 get further handling; type 1, type 5 and any other type stop after
        // the step above.
        switch (messageType) {
            case 2: // 2.消息，在小框里面提示
                TradeUtils.showMinMessage(0, context, content.getBody(), 3000, 0);
                break;
            case 3:    // 3.提示，标题+正文+跳转
                String url = content.getUrl();
                // A URL shorter than 4 characters, such as "ab", counts as no link.
                if (url != null && url.length() < 4) {
                    url = null;
                }
                // 编号在9到13之间循环使用
                if (NotificationUtil.defaultPriority == 13) {
                    NotificationUtil.defaultPriority = 9;
                } else {
                    NotificationUtil.defaultPriority++;
                }
                NotificationUtil.notifyFuturesRing(context, NotificationUtil.defaultPriority, content.getBody(), url, content.isNav(), content.getTitle());
                break;
            case 4:    // 4.对话框提示，包括1个或2个按钮
                String dlgMsg = content.getBody();
                String rMode = null, rButtonMsg = null, rButtonUrl = null, rTitle = null;
                String lMode = null, lButtonMsg = null, lButtonUrl = null, lTitle = null;
                boolean rNav = false, lNav = false;

                // num is the total button count, including buttons whose Sort is neither 0 nor 1;
                // those buttons are skipped below.
                int num = content.getButtons().size();
                for (int i = 0; i < num; i++) {
                    SocketPushMessage.PushContent.PushButton button = content.getButtons().get(i);
                    // Sort 0 fills the right-hand fields and 1 the left-hand ones. A later button
                    // with the same Sort overwrites an earlier one.
                    switch (button.getSort()) {
                        case 0:
                            rMode = button.getMode();
                            rButtonMsg = button.getText();
                            rButtonUrl = button.getUrl();
                            if (rButtonUrl != null) {
                                // A URL shorter than 4 characters is dropped, and then nav and
                                // title keep their defaults of false and null.
                                if (rButtonUrl.length() < 4) {
                                    rButtonUrl = null;
                                } else {
                                    rNav = button.isNav();
                                    rTitle = button.getTitle();
                                }
                            }
                            break;
                        case 1:
                            lMode = button.getMode();
                            lButtonMsg = button.getText();
                            lButtonUrl = button.getUrl();
                            if (lButtonUrl != null) {
                                if (lButtonUrl.length() < 4) {
                                    lButtonUrl = null;
                                } else {
                                    lNav = button.isNav();
                                    lTitle = button.getTitle();
                                }
                            }
                            break;
                    }
                }
                // The collected fields go to BambooDorrazoService as request 22; unset button
                // fields are sent as null or false.
                Intent intent = new Intent(context, BambooDorrazoService.class);
                intent.putExtra("request", 22);
                intent.putExtra("dlgMsg", dlgMsg);
                intent.putExtra("num", num);
                intent.putExtra("rMode", rMode);
                intent.putExtra("lMode", lMode);
                intent.putExtra("rButtonMsg", rButtonMsg);
                intent.putExtra("lButtonMsg", lButtonMsg);
                intent.putExtra("rButtonUrl", rButtonUrl);
                intent.putExtra("lButtonUrl", lButtonUrl);
                intent.putExtra("rNav", rNav);
                intent.putExtra("lNav", lNav);
                intent.putExtra("rTitle", rTitle);
                intent.putExtra("lTitle", lTitle);
                context.startService(intent);
                break;
        }
    }

    public void emit(String event, JSONObject obj) {
        // Events are dropped silently while the socket is missing or not connected.
        if (socket != null && socket.connected()) {
            socket.emit(event, obj);
        }
    }
}
