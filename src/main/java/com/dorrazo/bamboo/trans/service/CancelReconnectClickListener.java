/*
 * Cancels an account-switch reconnect: while a switch is in progress, a click shows a cancelled
 * toast, sends a restart text message to the application and clears the switching flag.
 */
package com.dorrazo.bamboo.trans.service;

import android.view.View;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class CancelReconnectClickListener implements View.OnClickListener {
    final BambooTradingService service;

    CancelReconnectClickListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.accountListLogin) {
            try {
                // 已取消重连
                AppLogger.enqueueLog("Quote", "Other", "已取消重连");
                service.showToast(
                        (MyApplication.getAppContext().getResources().getString(R.string.canceledReConnect)),
                        2000);
                ((MyApplication)service.getApplication()).sendMessage("BambooTradingService startService");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared after the try block, so the flag drops even when the toast or message
            // throws, and the account list accepts taps again.
            service.accountListLogin = false;
        }
    }

}
