/*
 * Handles taps on the add-line button: it refuses with a toast or a log entry while a condition
 * save retries, when a sync result exists but no line type is chosen, or before an earlier add's
 * reply returns, then needs the tradability checks and a trading connection status of 1 or 2
 * before the chart activity adds a line.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class AddLineClickListener implements View.OnClickListener
{
	final DrawLineLayout drawLayout;
	AddLineClickListener(DrawLineLayout drawLineLayout) {
		drawLayout=drawLineLayout;
	}

	@Override
	public void onClick(View v)
	{
		if (TradeConditionSync.retrying) {
			drawLayout.showToast("正在进行保存，无法进行该操作", 2000);
			return;
		}
		AppLogger.enqueueLog("Trade","Condition","点击画线添加按钮");
		if (TradeConditionSync.retrying) {
			drawLayout.showToast("正在进行保存，无法进行该操作", 2000);
			return;
		}

		if (TradeConditionSync.lastResultCode >= 0 && drawLayout.drawLineType == -1) {
			drawLayout.showToast("请进行保存操作", 2000);
			return;
		}
		if (!WatchChartTakeOrderActivity.condiAddReturn) {
			AppLogger.enqueueLog("Trade","Condition","点击画线添加按钮:添加条件单应答未返回，不响应添加按钮");
			return;
		}

		if (!drawLayout.checkTradable(1, true)&&drawLayout.checkTradable(5, true)
				&&drawLayout.checkTradable(2, true)) {
			// Net effect: a line is added only when check 3 and check 4 both pass, while 3 without
			// 4 does nothing.
			if (drawLayout.checkTradable(3, true)
					&&!drawLayout.checkTradable(4, true)) {
				// 条件不满足，不做处理
			}else if (drawLayout.checkTradable(3, true)){
				if (drawLayout.context instanceof WatchChartTakeOrderActivity) {
					int tradingStatus=QuoteConnectionMonitor.getTradingConnStatus();
					if(tradingStatus==1||tradingStatus==2){
						((WatchChartTakeOrderActivity)drawLayout.context).addNewDrawLine();

						drawLayout.refreshSelection();
						// The count is logged only for real taps, since a null view means onClick
						// was called from code.
						if (v != null) {
							TradeConditionSync.logFuncTimes(180);
						}
					}else{
						drawLayout.showToast("当前交易未连接，无法进行该操作", 2000);
					}
				}
			}
		}
	}

}
