/*
 * Handles the title bar back button: logs the tap, runs the activity's own finish logic, closes
 * the activity, then plays the go-back transition.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

import app.common.log.AppLogger;

/**
 * 标题栏回退按钮点击监听
 */
class BackClickListener implements View.OnClickListener {
    final NewsActivity activity;

    BackClickListener(final NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("Web", "News", "点击本地标题栏回退按钮，退出页面");
        activity.finishImpl();
        activity.finish();
        activity.animationActivityGoBack();
    }
}
