/*
 * Task posted with a delay by NetworkStatusClickListener: it logs the tap, then clears the
 * connection toast and the return message using the status layout's context.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;

import com.dorrazo.bamboo.common.util.NotificationUtil;
import app.common.log.AppLogger;

class NetworkStatusClearTask implements Runnable {
    final NetworkStatusClickListener listener;

    NetworkStatusClearTask(final NetworkStatusClickListener owner) {
        this.listener = owner;
    }

    @Override
    public void run() {
        AppLogger.logOperate("Command|clear_点击网络连接状态浮动提示");
        NotificationUtil.clearConnectionToast((Context) listener.owner.context);
        NotificationUtil.clearReturnMessage(listener.owner.context);
    }
}
