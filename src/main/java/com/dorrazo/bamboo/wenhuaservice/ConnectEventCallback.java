/*
 * Listener for the qhqConnect reply. It turns on automatic reconnection and cancels the pending
 * 10-second timeout (message 0 on the socket thread's handler). It then posts a success BundleTask
 * (code 0) on the EventBus carrying the callback id that connectQhq stored in the login intent.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.os.Bundle;

import com.dorrazo.advanced.common.constants.FuturesRingConstants;

import app.quote.bean.BundleTask;
import app.common.log.AppLogger;
import com.github.nkzawa.emitter.Emitter;
import app.draw.util.common.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * 期货圈行情频道连接成功回调
 */
class ConnectEventCallback implements Emitter.Listener {
    final FuturesSocketThread socketThread;

    ConnectEventCallback(FuturesSocketThread socketThread) {
        this.socketThread = socketThread;
    }

    @Override
    public void call(Object... args) {
        BambooDorrazoService.autoConnect = true;
        AppLogger.enqueueLog("Web", "Other", AppUtils.newStringBuilder("socketIO onEmitConnectEvent：").append(Arrays.toString(args)).toString());
        String futuresRingLoginKey = FuturesRingConstants.futuresRingLoginKey;
        // Without this removal, the timeout scheduled by connectQhq would still be delivered to
        // the handler after a successful reply.
        socketThread.handler.removeMessages(0);
        BundleTask task = new BundleTask(futuresRingLoginKey, 0);
        Bundle taskBundle = new Bundle();
        taskBundle.putString("callBackId", socketThread.loginIntent.getStringExtra("futures_callback_id"));
        task.setBundle(taskBundle);
        EventBus.getDefault().post(task);
    }
}
