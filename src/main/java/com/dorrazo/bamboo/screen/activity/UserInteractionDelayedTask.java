package com.dorrazo.bamboo.screen.activity;

import android.content.Context;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.common.util.NotificationUtil;

/**
 * 点击屏幕 3 秒后，清除断连提示和重要消息。
 */
class UserInteractionDelayedTask implements Runnable {
    final BaseListActivity activity;

    UserInteractionDelayedTask(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppLogger.enqueueLog("Other", "Other", "clear_点击屏幕");
        NotificationUtil.clearConnectionToast((Context) activity);
        NotificationUtil.clearReturnMessage(activity);
    }
}
