/*
 * Dialog button handler that opens the condition-order entry screen (tag 1) or the stop-loss order
 * screen (tag 2), using whatever context BambooTradingService.currentContext holds. Every tag ends
 * by dismissing the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.trade.login.TraderManager;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class ConditionOrStopLossDialogListener implements DialogButtonListener {
	final int tag;

	ConditionOrStopLossDialogListener(final BaseListActivity that, final int tag) {
		this.tag = tag;
	}

	@Override
	public void onButtonClick(final View view, final View view2, final int n, final Dialog dialog) {
		// Tags other than 1 and 2 start nothing, but they still reach the dismiss below.
		switch (this.tag) {
			case 1: {
				// Nothing is started when the current context already is that screen, so a second
				// copy is not stacked. isStockCondi is true whenever TraderManager.sessionActive
				// is false.
				if (!(BambooTradingService.currentContext instanceof ConditionInsertActivity)) {
					final Intent intent;
					(intent = new Intent((Context) BambooTradingService.currentContext, ConditionInsertActivity.class)).putExtra("isStockCondi", (!TraderManager.sessionActive));
					AppForegroundUtil.startActivitySafely((Context) BambooTradingService.currentContext, intent, false);
					break;
				}
				break;
			}
			case 2: {
				if (!(BambooTradingService.currentContext instanceof StopLossOrderActivity)) {
					final Intent intent2;
					(intent2 = new Intent((Context) BambooTradingService.currentContext, StopLossOrderActivity.class)).putExtra("isStockCondi", (!TraderManager.sessionActive));
					AppForegroundUtil.startActivitySafely((Context) BambooTradingService.currentContext, intent2, false);
					break;
				}
				break;
			}
		}
		dialog.dismiss();
	}
}
