/*
 * Skip-button handler for the logo screen. It sets both the static LogoActivity.isClickSkipBtn and
 * the instance skipByUser flag, pauses the video only if it is playing, logs the skip and then
 * moves on through goToMarket.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

class LogoSkipClickListener implements View.OnClickListener {
    final LogoActivity activity;

    LogoSkipClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogoActivity.isClickSkipBtn = true;
        if (this.activity.videoView != null && this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
        }
        this.activity.skipByUser = true;
        AppLogger.enqueueLog("Other", "Other", "点击跳过按钮：跳转");
        this.activity.goToMarket();
    }
}
