/*
 * Confirm button of the dialog shown when zhongyiTimer finishes. It logs the choice, closes the
 * dialog, and opens the trading login screen through the handler's activity with the forward
 * animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * zhongyiTimer 计时完成对话框确认监听器
 * <p>
 * 用户选择确认时跳转到 TradingLoginActivity
 * </p>
 */
class TimerConfirmListener implements DialogButtonListener {

    /**
     * 保存外部类引用
     */
    final BaseActivityTimerHandler parent;

    TimerConfirmListener(final BaseActivityTimerHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(final View self, final View target, final int dialogType, final Dialog dialog) {
        AppLogger.enqueueLog("Trade", "TradeLogin", "zhongyiTimer计时完成，用户选择确认");
        dialog.dismiss();
        // The intent is built from the static BambooTradingService.currentContext, read at click
        // time, not from the activity that starts it.
        Intent intent = new Intent(BambooTradingService.currentContext, TradingLoginActivity.class);
        parent.activity.startActivtyImpl(intent, false);
        parent.activity.animationActivityGoNext();
    }
}
