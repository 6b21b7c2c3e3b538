/*
 * Splash timer task that posts AdVideoReleaseRunnable to the UI thread, because the timer fires on
 * its own thread, then cancels itself so a repeating schedule stops after this run.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

/**
 * 启动页定时任务
 * <p>
 * 在主线程执行 AdVideoReleaseRunnable 后取消自身
 * </p>
 */
class SplashTimerTask extends TimerTask {

    /**
     * 保存外部类引用
     */
    final LogoActivity activity;

    SplashTimerTask(final LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AdVideoReleaseRunnable(this));
        cancel();
    }
}
