/*
 * Handles a tap on the NotifyBar's message text: it first tells the bar's handler to act on
 * messageWhat, sets a pending cancel and stops the ringing, then opens a screen chosen by
 * messageFlag. Flag 57 opens ConditionInsertTouchActivity and flag 58 StopLossOrderTouchActivity,
 * each with isStockCondi true; any other flag opens TradingLogActivity carrying the flag. Each
 * screen starts from BambooTradingService.currentContext and is skipped when that context already
 * is the target screen.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertTouchActivity;
import com.dorrazo.bamboo.screen.activity.StopLossOrderTouchActivity;
import com.dorrazo.bamboo.screen.activity.TradingLogActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.trade.util.TradeConditionSync;

class TradingActivityClickListener implements View.OnClickListener {
	final NotifyBar owner;

	TradingActivityClickListener(NotifyBar notifyBar) {
		this.owner = notifyBar;
	}

	@Override
	public void onClick(View view) {
		// Without a handler the pending flag is not set and the ring is not stopped, but the
		// screen still opens.
		if (this.owner.handler != null) {
			TradeConditionSync.pendingCancel = true;
			this.owner.handler.sendEmptyMessage(this.owner.messageWhat);
			NotificationUtil.stopRing(this.owner.context);
		}
		if (this.owner.messageFlag == 57) {
			if (!(BambooTradingService.currentContext instanceof ConditionInsertTouchActivity)) {
				Intent intent = new Intent(BambooTradingService.currentContext, ConditionInsertTouchActivity.class);
				intent.putExtra("isStockCondi", true);
				// The forward transition plays only when the current context is a BaseActivity.
				AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);


				if (BambooTradingService.currentContext instanceof BaseActivity) {
					((BaseActivity)BambooTradingService.currentContext).animationActivityGoNext();
				}
			}
		} else if (this.owner.messageFlag == 58) {
			if (!(BambooTradingService.currentContext instanceof StopLossOrderTouchActivity)) {
				Intent intent = new Intent(BambooTradingService.currentContext, StopLossOrderTouchActivity.class);
				intent.putExtra("isStockCondi", true);
				AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
				if (BambooTradingService.currentContext instanceof BaseActivity) {
					((BaseActivity)BambooTradingService.currentContext).animationActivityGoNext();
				}
			}
		} else if (!(BambooTradingService.currentContext instanceof TradingLogActivity)) {
			Intent intent = new Intent(BambooTradingService.currentContext, TradingLogActivity.class);
			// The bar's flag is passed on as the "Flag" extra.
			intent.putExtra("Flag", this.owner.messageFlag);
			AppForegroundUtil.startActivitySafely(BambooTradingService.currentContext, intent, false);
			if (BambooTradingService.currentContext instanceof BaseActivity) {
				((BaseActivity)BambooTradingService.currentContext).animationActivityGoNext();
			}
		}
	}
}
