/*
 * Submit handler for placing an order from a drawn line. It runs a chain of guards, each of which
 * shows a message or logs and returns on failure, and it calls owner.save only when every guard
 * passes. The guards read shared static state in TradeConditionSync, WatchChartTakeOrderActivity
 * and TradeDataManager as well as the owner's fields. Their order decides which message the user
 * sees first.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;

class SaveClickListener implements View.OnClickListener {
	final DrawLineLayout owner;
	
	SaveClickListener(DrawLineLayout owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A save that is already retrying blocks any new submit.
		if (TradeConditionSync.retrying) {
			owner.showToast("正在进行保存，无法进行该操作",
					2000);
			return;
		}
		AppLogger.enqueueLog("Trade", "Condition", "点击画线下单提交按钮");
		// A lastResultCode of -1 is treated as no line added or selected, as the message says.
		if (TradeConditionSync.lastResultCode == -1) {
			TradeUtils.showMinMessage(-1,
					owner.context, "请先添加或者选中一条画线",
					2000,
					0);
			return;
		}
		// Until the add-condition response has come back, submits are ignored without any message
		// and only logged.
		if (!WatchChartTakeOrderActivity.condiAddReturn) {
			AppLogger.enqueueLog("Trade", "Condition",
					"点击画线下单提交按钮:添加条件单应答未返回，不响应提交按钮");
			return;
		}
		// For code 1 a true result stops the submit. For codes 5 and 2 a false result does.
		if (owner.checkTradable(1, true)
				|| !owner.checkTradable(
						5, true) 
				|| !owner.checkTradable(
						2, true)) {
			return;
		}
		// Together with the next check, this lets the submit go on only when codes 3 and 4 both
		// pass; code 4 is checked only after code 3 passes.
		if (owner.checkTradable(3,
				true) && !owner.checkTradable(
						4, true)) {
			return;
		}
		if (!owner.checkTradable(3,
				true)) {
			return;
		}
		// The drawn price comes from getToYPrice(). A null quote, or a null or empty price, stops
		// here with a message that depends on stop-loss mode.
		TradeOrder currentQuote = TradeDataManager.currentQuote;
		if (currentQuote == null || currentQuote.getToYPrice() == null
				|| "".equals(TradeDataManager.currentQuote.getToYPrice())
				) {
			if
			(WatchChartTakeOrderActivity.isDrawLineStopLoss){
				TradeUtils.showMinMessage(0,
						owner.context,
						"还未添加有效画线",
						2000,
						0);
			}
			else 
			{
			TradeUtils.showMinMessage(
					0,
					owner.context, "初始化错误,请重新进入画线下单",
					2000,
					0);
			}
			return;
		}
		// 判断是否填写手数
		if (owner.handNumEdit.getCurrentValue() == 0) {
			TradeUtils.showMinMessage(0,
					owner.context, "请输入合法手数",
					2000,
					0);
			return;
		}
		// Float.valueOf throws NumberFormatException for non-numeric text, and nothing here
		// catches it.
		Float price = Float.valueOf(TradeDataManager.currentQuote
				.getToYPrice());
		// 负数的判断
		if (price < 0 && !TradeUtils.isSpecialMarket()) {
			owner.showToast(owner.getResources().getString(
					R.string.drawlineNoAllowNegativeNumber),
					2000);
			return;
		}
		// The order-action check and the equal-price prompt apply only outside stop-loss mode and
		// for accounts where isAccount601 is false.
		if (!WatchChartTakeOrderActivity.isDrawLineStopLoss
				&& !TradeUtils.isAccount601()) {
			// 判断是否选择了画线委托操作
			if (owner.drawLineType == -1) {
				TradeUtils.showMinMessage(0,
						owner.context, "请选择画线委托操作",
						2000,
						0);
				return;
			}
			// 判断价格是否与最新价一样
			try {
				// An exact float match with the last price hands off to confirmTriggeredOrder
				// instead of saving. Any exception in the comparison is logged, and the submit
				// then continues.
				if (price.floatValue() == owner.quote.getLastPrice()
						&& !TradeUtils.isAccount601()) {
					owner.confirmTriggeredOrder();
					return;
				}
			} catch (Exception e) {
				AppLogger.logException("画线下单判断画线价和最新价转换异常", e, false);
			}
		}
		// This is reset before checkClosePosition runs.
		DrawLineLayout.dialogShown = false;
		if (!owner.checkClosePosition()) {
			return;
		}
		if 
		(!WatchChartTakeOrderActivity.isDrawLineStopLoss) {
			// Outside stop-loss mode, drawLineType is checked again here. The account-601 path
			// skipped the first check, so it returns here without a message.
			if (owner.drawLineType == -1) {
				return;
			}
		}
		owner.save("saveClickListener");
	}
	
}
