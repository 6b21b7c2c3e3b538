/*
 * Runs the splash ad countdown. It sets a shared started flag, then each second decrements the
 * activity's adCountNum and posts the remaining count on the default EventBus as a BundleRequest.
 * At zero it sets a finished flag, logs it and, unless a web view is showing, moves to the market
 * screen on the UI thread.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;
import com.dorrazo.advanced.common.constants.AppConstants;

class LogoAdCountdownRunnable implements Runnable {
    final LogoActivity activity;

    LogoAdCountdownRunnable(LogoActivity logoActivity) {
        this.activity = logoActivity;
    }

    @Override
    public void run() {
        LogoActivity.isCount = true;
        // Count down once per second and broadcast the remaining seconds
        while (this.activity.adCountNum > 0) {
            try {
                // Thread.sleep blocks the calling thread, so this runnable must run off the main
                // thread.
                Thread.sleep(1000);
                this.activity.adCountNum--;
                Message message = new Message();
                message.what = LogoActivity.MSG_REFRESH_COUNT;
                message.arg1 = this.activity.adCountNum;
                BundleRequest bundleRequest = new BundleRequest(AppConstants.AD_COUNT_EVENT, LogoActivity.MSG_REFRESH_COUNT);
                Bundle bundle = new Bundle();
                bundle.putInt("adCountNum", this.activity.adCountNum);
                bundleRequest.setBundle(bundle);
                EventBus.getDefault().post(bundleRequest);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // On interrupt the flag is restored and the method returns, so the finish steps
                // below are skipped.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A count that starts at 0 skips the loop and finishes at once; a count of 3 posts 2, 1
        // and 0 over about three seconds.
        if (this.activity.adCountNum == 0) {
            LogoActivity.isCountFinish = true;
            AppLogger.enqueueLog("Other", "Other", "广告倒计时完成");
            if (!this.activity.webViewIsShow && !this.activity.isSystemWebShowing) {
                this.activity.runOnUiThread(new GoToMarketRunnable(this));
            }
        }
    }
}
