/*
 * Confirm action of a dialog that logs the trading account out and clears TraderManager's
 * reconnecting flag. It then reloads the menu adapter and refreshes the message button, so both
 * run after logout. Finally it closes the dialog and calls logFuncTimes(14).
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class ConfirmDialogListener implements DialogButtonListener {
	final MarketOptionItemClickListener owner;
	ConfirmDialogListener(MarketOptionItemClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void onConfirm(View view, View dialogView, int checkedID, Dialog dialog) {
		BambooUtil.logout(owner.activity, true);// 退出账号
		TraderManager.isReconnecting = false;
		owner.activity.adapterForMenu.reload();
		owner.activity.newNoteChangeStatus();// 改变消息按钮状态
		dialog.dismiss();
		TradeConditionSync.logFuncTimes(14);
	}
}
