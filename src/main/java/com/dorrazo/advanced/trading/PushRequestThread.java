/*
 * Runs one push pass-through request on its own trading socket and waits for the reply. The
 * constructor starts a HandlerThread and puts a TradeMessageHandler on its looper before run()
 * starts, so that handler exists when connectSocket gives it to the TradingSocket. run() connects,
 * builds the request from the bundle, then polls the stopped flag each second until timeout or
 * another setter ends it. handlePushResponse forwards a matching reply and closes the socket, and
 * every result reaches the app through TraderManager.dispatchResponse.
 */
package com.dorrazo.advanced.trading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;

import app.trade.login.TradingSocket;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.advanced.communication.trade.request.FixPushPassThroughReqTBean;

import java.io.IOException;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.communication.trade.base.FixMessage;

public class PushRequestThread extends Thread {
    private Context context;
    private HandlerThread handlerThread;
    private Bundle requestBundle;
    TradingSocket socket = null;
    /**
     * Ends the wait loop in run(); in this file only the timeout branch sets it.
     */
    boolean stopped = false;
    private Handler handler = null;

    public PushRequestThread(Context context, Bundle bundle) {
        super("pushReq");
        this.context = null;
        this.handlerThread = null;
        this.requestBundle = null;
        this.context = context;
        this.requestBundle = bundle;
        this.handlerThread = new HandlerThread("pushReq");
        this.handlerThread.start();
        this.handler = new TradeMessageHandler(this, this.handlerThread.getLooper());
    }

    @Override
    public void run() {
        try {
            connectSocket();
            sendPushRequest(this.requestBundle);
            long currentTimeMillis = System.currentTimeMillis();
            // Wait until a response arrives or the request times out
            while (!this.stopped) {
                // Elapsed time is checked before each one-second sleep, so the timeout fires on
                // the first check at or after 6000 ms, and the loop exits after one more sleep,
                // about 7 s in all.
                if (System.currentTimeMillis() - currentTimeMillis >= 6000) {
                    AppLogger.enqueueLog("Trade", "Other", "TradingPushReqThread请求超时!");
                    closeSocket("timeout");
                    this.stopped = true;
                }
                Thread.sleep(1000L);
            }
            // Drops the handler and stops the looper thread the constructor started.
            this.handler = null;
            if (this.handlerThread != null) {
                this.handlerThread.quit();
            }
        } catch (Exception e) {
        }
    }

    private void connectSocket() {
        try {
            // The start-timer broadcast goes out before connecting; sendPushRequest sends the stop
            // broadcast once a socket exists.
            sendLocalBroadcast(EnumClasses.TRADE_RETURN_MSG.START_PUSH_PASS_THROUGH_TIMER_TASK, null);
            AppLogger.enqueueLog("Trade", "Connect", "pushReq initSocket:");
            this.socket = new TradingSocket(this.context, this.handler);
            this.socket.setSpecialServer(BankTransferConstants.TransferParams.transferAccount, BankTransferConstants.TransferParams.transferMode, 0);
            this.socket.connect(0);
            ThreadPoolManager.getInstance().runLongTask(this.socket, "PushReqTradingSocketTask");
            AppLogger.enqueueLog("Trade", "Connect", "pushReq， Create trade socket connection succeed!");
        } catch (Exception e) {
            // closeSocket sets socket to null, so sendPushRequest then does nothing; the exception
            // is posted to the handler under "response" with messageType 2.
            AppLogger.logException("pushReq， Create trade socket connection error! 88 BrokenNet:", e, false);
            closeSocket("connectError");
            Bundle bundle = new Bundle();
            bundle.putSerializable("response", e);
            bundle.putInt("messageType", 2);
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.setData(bundle);
            this.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Does nothing when socket is null. Bundle keys manufacturer, token, code and functionType
     * fill the manufacturer, token, push channel and push mode; device type and message id come
     * from the full version and the version code as a string.
     */
    private void sendPushRequest(Bundle bundle) throws IOException {
        if (this.socket != null) {
            sendLocalBroadcast(EnumClasses.TRADE_RETURN_MSG.STOP_PUSH_PASS_THROUGH_TIMER_TASK, null);
            FixPushPassThroughReqTBean fixPushPassThroughReqTBean = new FixPushPassThroughReqTBean();
            fixPushPassThroughReqTBean.setManufacturer(bundle.getString("manufacturer"));
            fixPushPassThroughReqTBean.setToken(bundle.getString("token"));
            fixPushPassThroughReqTBean.setPushChannel(bundle.getString("code"));
            fixPushPassThroughReqTBean.setPushMode(bundle.getString("functionType"));
            fixPushPassThroughReqTBean.setDeviceType(TradeUtils.getFullVersion());
            fixPushPassThroughReqTBean.setMessageId("" + TradeUtils.getVersionCode());
            // The bean's encode(1) output is appended to the builder newRequestBuilder returns for
            // this socket and bean, and the text is logged.
            AppLogger.enqueueLog("Trade", "Other", AppUtils.newRequestBuilder(this.socket, fixPushPassThroughReqTBean, "发送透传请求:").append(fixPushPassThroughReqTBean.encode(1)).toString());
        }
    }

    void handlePushResponse(Parcelable parcelable) throws IOException {
        if (parcelable == null) {
            return;
        }
        if ("19428".equals(((FixMessage) parcelable).getHead().getMsgType())) {
            sendLocalBroadcast(EnumClasses.TRADE_RETURN_MSG.PUSH_PASS_THROUGH_RESPONSE, parcelable);
            String str = "ConstantsFix.FIX_RETURN_PUSH_PASSTHROUGH";
            closeSocket(str);
        }
    }

    /**
     * The result code goes under "responseKey" and the payload under "responseKeyMsg", which is
     * null for the timer broadcasts; exceptions from dispatch are dropped.
     */
    final void sendLocalBroadcast(EnumClasses.TRADE_RETURN_MSG trade_return_msg, Parcelable parcelable) {
        Intent intent = new Intent();
        intent.putExtra("responseKey", trade_return_msg);
        intent.putExtra("responseKeyMsg", parcelable);
        try {
            TraderManager.getInstance().dispatchResponse(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized because run() and handlePushResponse can both reach it; after the first call
     * socket is null, so repeats do nothing. An IOException from closeSocket() is printed and
     * close() still runs.
     */
    public synchronized void closeSocket(String str) {
        if (this.socket != null) {
            try {
                this.socket.closeSocket();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.socket.close();
            this.socket = null;
        }
    }
}
