/*
 * Handles a banner tap on the trading login screen. It writes an operation log entry tagged with
 * the activity's flag, then starts the next screen through the activity's own start helper and
 * plays the forward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

/**
 * Banner tap: logs the jump and opens DorrazoCloudActivity.
 */
class BannerClickListener implements View.OnClickListener {
    final TradingLoginActivity activity;
    BannerClickListener(TradingLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
        AppLogger.logOperate(AppUtils.newStringBuilder("GoPage|").append(activity.ACTIVITY_FLAG)
                .append("由Banner广告跳转至积分卡界面").toString());
        Intent intent = new Intent(activity, DorrazoCloudActivity.class);
        // The false flag is passed straight to the activity's start helper. The forward animation
        // is applied only after the start request has been made.
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
