/*
 * Opens StopLossOrderActivity from the stop-loss add screen with rootFrom "watchToLoss". It passes
 * the activity's market, name and page ids, contract name and decimal. The current screen is not
 * finished. It then calls TradeConditionSync.logFuncTimes(139).
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.trade.util.TradeConditionSync;

/**
 * 跳转到止损单界面的按钮点击事件类
 */
class WatchToLossClickListener implements View.OnClickListener {
	final CondiLoseAddActivity activity;

    WatchToLossClickListener(CondiLoseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 进入止损单页面
        Intent revokeIntent = new Intent(activity, StopLossOrderActivity.class);
        revokeIntent.putExtra("rootFrom", "watchToLoss");
        revokeIntent.putExtra("marketId", activity.marketId);
        revokeIntent.putExtra("nameId", activity.nameId);
        revokeIntent.putExtra("pageId", activity.pageId);
        revokeIntent.putExtra("cName", activity.contractName);
        revokeIntent.putExtra("decimal", activity.decimal);
        activity.startActivtyImpl(revokeIntent, false);
        activity.animationActivityGoNext();
        TradeConditionSync.logFuncTimes(139);
    }

}
