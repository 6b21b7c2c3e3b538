/*
 * Listener for socket disconnects. When the disconnect was not started by
 * FuturesSocketThread.disconnect and automatic reconnection is on, it asks BambooDorrazoService
 * (request 17) to log in again with the stored login id and code.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.Intent;

import app.common.log.AppLogger;
import com.github.nkzawa.emitter.Emitter;

/**
 * 期货圈socket断开回调，登录状态下非主动断开时请求重连
 */
class DisconnectCallback implements Emitter.Listener {
    final FuturesSocketThread socketThread;

    DisconnectCallback(FuturesSocketThread socketThread) {
        this.socketThread = socketThread;
    }

    @Override
    public void call(Object... args) {
        if (!socketThread.activeDisconnect && BambooDorrazoService.autoConnect) {
            Intent intent = new Intent(socketThread.context, BambooDorrazoService.class);
            intent.putExtra("request", 17);
            intent.putExtra("futures_login_id", socketThread.loginIntent.getStringExtra("futures_login_id"));
            intent.putExtra("futures_login_code", socketThread.loginIntent.getStringExtra("futures_login_code"));
            socketThread.context.startService(intent);
            AppLogger.enqueueLog("Web", "Other", "登录状态下,非主动原因连接断开，进行socketIO重新连接");
        }
        // The flag is cleared on every disconnect event, so a flag set by disconnect applies only
        // to the one disconnect it caused.
        socketThread.activeDisconnect = false;
    }
}
