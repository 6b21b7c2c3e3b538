/*
 * Runnable that resets the shared TradeConditionSync flags, modify off and cancel on, then clears
 * the connection toast and the return message shown for the given list activity.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;

import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.common.util.NotificationUtil;

/**
 * 初始化撤单状态和系统提示信息,用以记录是否正在修改或撤单
 *
 */
class BaseListInitTask implements Runnable {

    final BaseListActivity activity;

    BaseListInitTask(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TradeConditionSync.pendingModify = false;
        TradeConditionSync.pendingCancel = true;
        NotificationUtil.clearConnectionToast((Context) activity);
        NotificationUtil.clearReturnMessage(activity);
    }
}
