/*
 * Timeout handler for TradingLoginActivity that dispatches on msg.what. Code 3 is a trade-server
 * list timeout: toast, log and close the progress dialog. Code 1 is a login timeout with automatic
 * reconnect: it flags the timeout, restarts the fingerprint flow, reports the failure, records the
 * failure time and runs the login again. Code 2 is a password-change timeout: toast, log and close
 * the dialog. Other codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.NetworkStatisticCache;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.HashMap;
import java.util.Map;

class TradingLoginHandler extends Handler {
    final TradingLoginActivity activity;

    TradingLoginHandler(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        int i = msg.what;
        // The nested checks fix the order: code 3 skips both blocks to the end of the method, 1 is
        // handled in the outer block, 2 in the inner one, and any other value returns.
        if (i != 3) {
            if (i != 1) {
                if (i != 2) {
                    return;
                }
                this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.requestTimeOut), 2000);
                AppUtils.appendAndLog(new StringBuilder().append("Command|"), this.activity.ACTIVITY_FLAG, "修改密码超时");
                this.activity.cancelProgressDialog("mHandler.handleMessage:2");
                return;
            }
            AppLogger.enqueueLog("Trade", "TradeLogin", "登录超时_自动重连");
            this.activity.isLoginTimeOut = true;
            this.activity.startFingerPringt();
            // The failure is reported with no login response bean and the current time.
            NetworkStatisticCache.reportFixLogin(3, 2, (FixLoginResBean) null, (Context) this.activity, System.currentTimeMillis());
            // remember the time of this login timeout per session and transfer account
            if (AppConstants.tradeAddressFailTimes != null) {
                // An existing entry for sessionId is reused only when present and non-null;
                // otherwise a new map replaces it. The key joins transfer account and mode with
                // "/", so account A1 and mode 2 give "A1/2", and a repeat timeout overwrites the
                // earlier time. If the shared map is null, nothing is recorded.
                if (AppConstants.tradeAddressFailTimes.containsKey(TraderManager.sessionId) && AppConstants.tradeAddressFailTimes.get(TraderManager.sessionId) != null) {
                    AppConstants.tradeAddressFailTimes.get(TraderManager.sessionId).put(BankTransferConstants.TransferParams.transferAccount + "/" + BankTransferConstants.TransferParams.transferMode, Long.valueOf(System.currentTimeMillis()));
                } else {
                    Map<String, Long> map = new HashMap<>();
                    map.put(BankTransferConstants.TransferParams.transferAccount + "/" + BankTransferConstants.TransferParams.transferMode, Long.valueOf(System.currentTimeMillis()));
                    AppConstants.tradeAddressFailTimes.put(TraderManager.sessionId, map);
                }
            }
            // After the time is recorded, the trading service is started with request 24, and
            // tradingLoginLogic runs with an empty FixLoginResBean and true to log in again.
            Intent intent = new Intent(this.activity, BambooTradingService.class);
            intent.putExtra("request", 24);
            this.activity.startService(intent);
            this.activity.tradingLoginLogic(new FixLoginResBean(), true);
            return;
        }
        // Only code 3 reaches here.
        this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.requestTradeIpOut), 2000);
        AppLogger.enqueueLog("Trade", "TradeLogin", "申请交易服务器列表超时");
        this.activity.cancelProgressDialog("mHandler.handleMessage:3");
    }
}
