/*
 * Handles the view button of the same stop-loss/profit risk dialog. It logs the click, opens
 * StopLossOrderActivity from the context BambooTradingService last recorded, plays the forward
 * transition when that context is a BaseActivity, and then dismisses the dialog.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class StopLossRiskViewListener implements DialogButtonListener {
    StopLossRiskViewListener(BambooDorrazoService dorrazoService) {}

    @Override
    public void onButtonClick(View widget, View mainView, int initTabId, Dialog dialog) {
        AppLogger.logFrame("Trade", "Condition", "损盈单仓位不存在的风险揭示对话框:点击查看");
        Intent intent = new Intent(BambooTradingService.currentContext, StopLossOrderActivity.class);
        AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
        Context context = BambooTradingService.currentContext;
        // The instanceof check guards the cast; for any other context type, the activity still
        // starts, only without the transition.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).animationActivityGoNext();
        }
        dialog.dismiss();
    }
}
