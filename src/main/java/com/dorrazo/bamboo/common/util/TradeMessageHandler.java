/*
 * Runs on the given Looper and passes session messages to a TradeSessionThread, chosen by the
 * messageType int in each message's Bundle. Type 1 hands the parcelable response to
 * handleResponse. Types 2 and 7 mark the session finished, close its connection and log an entry
 * for the account. An IOException while handling a response ends the session the same way. A what
 * of -1, type 5 and unknown types do nothing.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import app.util.text.outline.StringBuilderUtils;

import java.io.IOException;

class TradeMessageHandler extends Handler{

    final TradeSessionThread sessionThread;

    TradeMessageHandler(TradeSessionThread tradesessionthread, Looper looper)
    {
        super(looper);
        sessionThread = tradesessionthread;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // A what of -1 is dropped before the Bundle is read.
        if(msg.what == -1)
        {
            return;
        } else
        {
            Bundle data = msg.getData();
            // A missing key reads as 0 and falls to the default case.
            int i = data.getInt("messageType");
            switch(i)
            {
                case 5:
                default:
                    break;

                case 1:
                    Parcelable parcelable = data.getParcelable("response");
                    try {
                        sessionThread.handleResponse(parcelable);
                    } catch (IOException e) {
                        // The session is marked finished before its connection is closed.
                        sessionThread.finished = true;
                        sessionThread.closeConnection();
                    }
                    break;

                case 2:
                    sessionThread.finished = true;
                    sessionThread.closeConnection();
                    // Logs that the connection could not be established for this account.
                    StringBuilderUtils.logAppendTags(StringBuilderUtils.newBuilder("账号"), sessionThread.account, "的连接建立失败，委托无法发送，建议客户手动登录下单", "Trade", "TradeLogin");
                    break;

                case 7:
                    sessionThread.finished = true;
                    sessionThread.closeConnection();
                    // Logs that the account left trading.
                    StringBuilderUtils.logAppendTags(StringBuilderUtils.newBuilder("账号"), sessionThread.account, "退出交易", "Trade", "TradeLogin");
                    break;
            }
            return;
        }
    }
}
