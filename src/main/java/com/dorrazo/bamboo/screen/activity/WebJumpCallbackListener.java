/*
 * Receives the broker account launcher's result for the online account-opening screen. It forwards
 * the flag to the screen's handler, closes the progress dialog and logs the flag and JSON.
 */
package com.dorrazo.bamboo.screen.activity;

import app.broker.account.BrokerAccountLauncher;
import app.common.log.AppLogger;

class WebJumpCallbackListener implements BrokerAccountLauncher.ResultListener {
    private final OpenAccountOnLineActivity activity;

    WebJumpCallbackListener(OpenAccountOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int flag, String json) {
        // The flag becomes the message's what code, so the handler decides what happens for each
        // result.
        activity.handler.sendEmptyMessage(flag);
        // Cancelled after the message is queued, so the progress dialog closes on every result,
        // whatever the flag.
        activity.cancelProgressDialog();
        AppLogger.enqueueLog("Web", "Other", "点击开户跳转到开户云,flag = " + flag + ",信息：" + json);
    }

}
