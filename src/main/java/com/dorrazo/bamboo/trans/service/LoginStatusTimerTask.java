/*
 * Timer task that posts a login-status request on the event bus once the login screen is gone and
 * no depth dialog is counted as showing, then stops.
 */
package com.dorrazo.bamboo.trans.service;

import app.quote.bean.BundleRequest;
import app.dialog.CustomDepthDialog;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;

class LoginStatusTimerTask extends TimerTask {
    /**
     * The owner argument is not stored.
     */
    LoginStatusTimerTask(CloudPermissionObserver owner) {
    }

    @Override
    public void run() {
        if (!(BambooTradingService.currentContext instanceof TradingLoginActivity)) {
            if (CustomDepthDialog.showCount <= 0) {
                EventBus.getDefault().post(new BundleRequest(AppConstants.loginStatusKey, 32));
                cancel();
            }
        }
    }
}
