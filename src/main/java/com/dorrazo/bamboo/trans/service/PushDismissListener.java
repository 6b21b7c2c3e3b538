/*
 * Clears the service's push state when the mini toast it showed is dismissed. Ids other than the
 * current request id are ignored, and a match lets the service show a new push.
 */
package com.dorrazo.bamboo.trans.service;

import app.common.log.AppLogger;

import com.dorrazo.bamboo.screen.common.MiniToastManager;

class PushDismissListener implements MiniToastManager.DismissCallback {
    final BambooTradingService service;

    PushDismissListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onDismiss(int id) {
        // 这里判断是否是BambooTradingService中推出的这个Toast消失了
        if (id == service.currentRequestId) {
            // 标记位更新,可以接收新的Toast推送了
            service.hasPendingPush = false;
            // 清空当前推送数据
            service.financialCalendarPushes.clear();
            // The callback unregisters itself, so it hears later dismissals only after it is set
            // again.
            MiniToastManager.getInstance().clearDismissCallback();
            // 重置当前的requestId为-1
            service.currentRequestId = -1;
            AppLogger.enqueueLog("Other", "Other", "推送通知消失");
        }
    }

}
