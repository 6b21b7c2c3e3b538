/*
 * Handles the add button of a draw-line warning panel. It shows a toast and refuses while
 * TradeConditionSync.retrying is set. It ignores the click while the static
 * WatchChartTakeOrderActivity.condiAddReturn is false. Otherwise the hosting activity adds a new
 * warning line and the panel refreshes its button style.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class WarningLineAddListener implements View.OnClickListener {

    final DrawLineWarningPanel host;

    WarningLineAddListener(DrawLineWarningPanel dd) {
        host = dd;
    }

    @Override
    public void onClick(View v) {
        if(TradeConditionSync.retrying){
            host.showToast("正在进行保存，无法进行该操作", 2000);
            return;
        }
        AppLogger.enqueueLog("Trade", "Condition", "点击画线预警添加按钮");
        if (TradeConditionSync.retrying) {
            host.showToast("正在进行保存，无法进行该操作", 2000);
            return;
        }

        // A static flag, so it blocks adding from every panel until the previous add has returned.
        if (!WatchChartTakeOrderActivity.condiAddReturn) {
            // 预警添加未返回状态不响应添加按钮
            AppLogger.enqueueLog("Trade", "Condition", "点击画线添加按钮:上次添加预警未完成，不响应添加按钮");
            return;
        }

        Context fac = host.context;
        // With any other context type the click does nothing.
        if (fac instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) fac).addNewWarningLine();
            host.updateButtonStyle();
        }
    }
}
