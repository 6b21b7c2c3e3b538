/*
 * A Handler bound to a CondiLocalSslThread that routes messages by the "messageType" int in the
 * message's Bundle. Type 1 passes the "response" parcelable into handleResponse. Types 2 and 7 set
 * stopRequested and close the trading socket, and type 7 also logs the logout. Type 5 logs
 * connection instability and, in the foreground, shows a notice with the account label and
 * userName. Every case returns directly, so nothing runs after the switch.
 */
package com.dorrazo.bamboo.common.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import java.io.IOException;

class TradeEventHandler extends Handler {
    final CondiLocalSslThread owner;

    TradeEventHandler(CondiLocalSslThread condiLocalSslThread, Looper looper) {
        super(looper);
        this.owner = condiLocalSslThread;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // Messages with what -1 are dropped before their Bundle is read.
        if (message.what != -1) {
            Bundle data = message.getData();
            // A missing messageType reads as 0 and falls to the default case.
            switch (data.getInt("messageType")) {
                case 1:
                    // IOException from handleResponse is logged; other exceptions propagate out
                    // of handleMessage.
                    try {
                        this.owner.handleResponse(data.getParcelable("response"));
                        return;
                    } catch (IOException e) {
                        AppLogger.enqueueLog("Trade", "Connect", "账号" + this.owner.userName + " handleResponse IOException: " + e);
                        return;
                    }
                case 2:
                    // Type 2 is a server-side close and type 7 is a logout. Both set stopRequested
                    // before closing.
                    this.owner.stopRequested = true;
                    this.owner.closeTradingSocket();
                    return;
                // Placing default among the cases doesn't change matching: it is taken only for
                // types other than 1, 2, 5 and 7.
                default:
                    return;
                case 5:
                    AppLogger.enqueueLog("Trade", "Connect", AppUtils.newStringBuilder("账号").append(this.owner.userName).append("的交易连接不稳定").toString());
                    // The notice is skipped in the background, and only the log entry above is
                    // written.
                    if (!AppForegroundUtil.isAppInBackground("Trade Net Instability")) {
                        StringBuilder builder = new StringBuilder();
                        AppUtils.appendResourceString(R.string.account, builder);
                        TradeUtils.showMinMessage(0, this.owner.context, builder.append(this.owner.userName).append(MyApplication.getAppContext().getString(R.string.trade_connect_unstable)).toString(), 3000, 0);
                        return;
                    }
                    return;
                case 7:
                    this.owner.stopRequested = true;
                    this.owner.closeTradingSocket();
                    AppUtils.logAppendTags(AppUtils.newStringBuilder("账号"), this.owner.userName, "退出交易", "Trade", "Other");
                    return;
            }
        }
    }
}
