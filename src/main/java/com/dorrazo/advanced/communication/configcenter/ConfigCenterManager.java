/*
 * Single entry point for the config-center connection. initialize creates the singleton, and init
 * starts the two local-cache load tasks once. handleRequest forwards a request to the current
 * ConfigCenterHandler; when there is no handler, it creates one and starts a ConnectThread that
 * opens the socket. If opening fails, the connect thread calls reConnect, which selects another
 * back server and re-enters handleRequest with killHandler set, so the old handler and socket are
 * torn down first. Requests that arrive while a connect thread is running are dropped.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

/**
 * 配置中心唯一入口
 */
public class ConfigCenterManager {
    /**
     * Static, so the cache tasks start once per process rather than once per instance.
     */
    private static boolean started = false;
    private Context context;
    private static ConfigCenterManager instance;
    /**
     * A null handler means the next handleRequest creates one and connects.
     */
    private ConfigCenterHandler connection;
    private ConnectThread connectThread = null;
    // Looper of the connect thread on which the current handler was created, if any.
    private Looper handlerLooper = null;

    private ConfigCenterManager(Context context) {
        this.context = context;
    }

    /**
     * 重新建立配置中心连接
     */
    public void reConnect() {
        try {
            // Stops without reconnecting when no back server IP could be selected.
            if (!ServerIpSelector.selectRandomBackServerIp()) {
                return;
            }
            Intent sendIntent = new Intent();
            sendIntent.putExtra("request", 1);
            sendIntent.putExtra("tradingUser", "<TRADING_USER>");
            sendIntent.putExtra("tradingPass", "<TRADING_PASSWORD>");
            sendIntent.putExtra("killHandler", true);
            // 清除原有连接和新建连接
            getInstance().handleRequest(sendIntent, "init configcenter reConnect()");

        } catch (Exception e) {
            // Any exception lands here with only a log line, including getInstance on an
            // uninitialized manager.
            AppLogger.enqueueLog("Config","Other","ConfigCenterManager reConnect()");
        }
    }

    /**
     * 读取本地缓存的配置文件
     */
    public void init() {
        if (!started) {
            try {
                AppLogger.enqueueLog("Config","Connect","配置中心读取本地缓存文件");
                new SeriesLoadTask(this, context).start();
                new ChangeMonthExLoadTask(this, context).start();
            } catch (Exception e) {}
            // Set even when starting a task threw, so init never retries.
            started = true;
        }
    }


    /**
     * 向服务器发送请求信息
     *
     * @param intent 传输请求信息
     */
    public void handleRequest(Intent intent, String from) {
        int request = intent.getIntExtra("request", -1);
        // A connect in progress takes priority: the request is logged and dropped, not queued.
        if (connectThread != null && connectThread.running) {
            AppLogger.enqueueLog("Config", "Connect", "【配置中心】正在重连,放弃请求,调用标识：" + from + "  请求标志:" + request);
            return;
        }

        if (intent.getBooleanExtra("killHandler", false)) {
            killSocketHandler(from);
        }
        if (connection == null) {
            if (connectThread != null) {
                connectThread.interrupt();
                connectThread = null;
            }
            connection = new ConfigCenterHandler(context);
            // The looper is recorded only when the call comes from a ConnectThread (the reConnect
            // path). killSocketHandler can then quit that looper and release the thread from
            // Looper.loop().
            if (Thread.currentThread() instanceof ConnectThread) {
                handlerLooper = Looper.myLooper();
            }
            connectThread = new ConnectThread(intent, from);
            connectThread.start();
        } else {// 对于一般请求，则发送data
            // Once a handler exists, intents without a "request" extra are ignored.
            if (request != -1) {
                connection.handleRequest(intent);
            }
        }
    }

    /**
     * 创建Socket及发送数据
     */
    public class ConnectThread extends Thread {

        public boolean running = true;
        public Intent intent = null;

        public ConnectThread(Intent intent, String from) {
            this.intent = intent;
        }

        @Override
        public void run() {
            running = true;
            boolean failed = false;
            intent.getIntExtra("request", -1);
            if(connection == null) {
                return;
            }
            // A handler that already holds a socket is treated as a failed attempt and leads to a
            // reconnect.
            if (connection.socket == null) {
                try {
                    // getInstance returns the live ConfigCenterSocket if there is one and
                    // otherwise connects; the socket's reader loop runs on its own thread.
                    connection.socket = ConfigCenterSocket.getInstance(connection);
                    new Thread(connection.socket, "BambooOptionService ConfigCenterSocket Thread").start();
                    AppLogger.enqueueLog("Config", "Other", "socketConnect()：Create ConfigCenterSocket socket connection succeed!");
                } catch (Exception e) {
                    failed = true;
                    AppLogger.logException("Create ConfigCenterSocket connection error:", e,false);
                }
            } else {
                failed = true;
            }
            // Cleared before reconnecting, so the nested handleRequest call is not rejected as a
            // connect in progress.
            running = false;
            if (failed) {
               AppLogger.enqueueLog("Config", "Other", "配置中心连接建立失败");
                // Gives this thread a message queue before reConnect runs on it. Looper.loop()
                // does not return until that looper is quit, so the thread stays parked
                // until the handler created here is dropped.
                Looper.prepare();
                ConfigCenterManager.this.reConnect();
                // If reConnect did not record this thread's looper (for example because no server
                // IP was selected), the looper is quit first. loop() then returns at once and the
                // thread ends; failed stays true, so the original intent is not forwarded.
                if (handlerLooper != Looper.myLooper()) {
                    Looper.myLooper().quitSafely();
                }
                Looper.loop();
            }
            // On success the original request is forwarded to the new handler.
            if (connection != null && !failed) {
                connection.handleRequest(intent);
            }
        }
    }

    /**
     * 关闭socket
     */
    public void killSocketHandler(String from) {
            AppUtils.logConcatTags("killMyHandler from : ", from, "Config", "Connect");
        if (connection != null) {
            // Stopping the socket also clears its singleton, so the next connect builds a fresh
            // one.
            ConfigCenterSocket socket = connection.socket;
            if (socket != null) {
                socket.stop();
                connection.socket = null;
            }
            connection = null;
        }
        // Quitting the recorded looper lets the parked ConnectThread that created the old handler
        // leave Looper.loop() and finish.
        if (handlerLooper != null) {
            handlerLooper.quitSafely();
            handlerLooper = null;
        }
    }

    public static void initialize(Context context) {
        // Only the first call creates the singleton; later calls keep the existing instance and
        // its context.
        if (instance == null) {
            if (instance != null)


                instance.killSocketHandler("acme configCenter closeSocket");


            instance = null;
            instance = new ConfigCenterManager(context);
        }
    }

    /**
     * Throws instead of creating an instance, so initialize must run first.
     */
    public static ConfigCenterManager getInstance() throws Exception {
        if (instance == null) {
            throw new Exception("ConfigCenterManager Uninitialized");
        }
        return instance;
    }
}
