package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;

/** Banner点击监听器 - 用于跳转到积分卡界面 */
class BannerToCloudClickListener implements View.OnClickListener {

    final NewAgencyActivity activity;

    BannerToCloudClickListener(NewAgencyActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the banner jump first, then starts DorrazoCloudActivity and plays the forward transition
     * after the start call.
     */
    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("App", "Cloud", "由Banner广告跳转至积分卡界面");

        Intent intent = new Intent(activity, DorrazoCloudActivity.class);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
