/*
 * Handles status messages for a PushRequestThread on the given Looper, choosing an action by the
 * Bundle's "messageType" and acting on the owner's socket, stopped flag and broadcasts.
 */
package com.dorrazo.advanced.trading;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import app.common.log.AppLogger;

import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;

import java.io.IOException;

class TradeMessageHandler extends Handler {
    final PushRequestThread owner;

    TradeMessageHandler(PushRequestThread owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // what -1 is dropped before the Bundle is read; unknown message types fall through the
        // switch and do nothing.
        if (msg.what == -1) {
            return;
        }
        Bundle bundle = msg.getData();
        switch (bundle.getInt("messageType")) {
            case 1:
                Parcelable response = bundle.getParcelable("response");
                try {
                    // An IOException here stops the push thread, closes the socket and broadcasts, as type 2 does.
                    owner.handlePushResponse(response);
                } catch (IOException e) {
                    AppLogger.enqueueLog("Trade", "Connect", "pushReq,handlePushResponse failed: " + e.getMessage());
                    owner.stopped = true;
                    if (owner.socket != null) {
                        owner.closeSocket("socket is closed");
                    }
                    owner.sendLocalBroadcast(TRADE_RETURN_MSG.PUSH_PASS_THROUGH_RESPONSE, null);
                }
                break;
            case 2:
                // Type 2 sets owner.stopped, closes the socket if there is one, and broadcasts
                // PUSH_PASS_THROUGH_RESPONSE with no payload.
                owner.stopped = true;
                if (owner.socket != null) {
                    owner.closeSocket("socket is closed");
                }
                owner.sendLocalBroadcast(TRADE_RETURN_MSG.PUSH_PASS_THROUGH_RESPONSE, null);
                AppLogger.enqueueLog("Trade", "Connect", "pushReq,Constants.SER_MESSAGE");
                break;
            // Type 5 leaves stopped and the socket untouched, and only logs and broadcasts.
            case 5:
                AppLogger.enqueueLog("Trade", "Connect", "pushReq网络不稳定，Constants.NET_INSTABILITY_MESSAGE");
                owner.sendLocalBroadcast(TRADE_RETURN_MSG.PUSH_PASS_THROUGH_RESPONSE, null);
                break;
        }

    }
}
