/*
 * Timer task that calls the activity's showLongPressToast when it fires. It runs on the Timer's
 * background thread, not the UI thread.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

/**
 * 长按提示定时任务
 * <p>
 * 到时后调用 showLongPressToast
 * </p>
 */
class LongPressToastTask extends TimerTask {

    /**
     * 保存外部类引用
     */
    final MarketOptionActivity activity;

    LongPressToastTask(final MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLongPressToast();
    }
}
