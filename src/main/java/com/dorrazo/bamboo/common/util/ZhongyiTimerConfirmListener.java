/*
 * Handles the confirm button of the timeout dialog: it logs the choice, dismisses the dialog and
 * opens TradingLoginActivity with a transition. The constructor argument is not stored.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class ZhongyiTimerConfirmListener implements DialogButtonListener
{
	ZhongyiTimerConfirmListener(LoginStateListener listener)
	{
	}

	@Override
	public void onDialogResult(View rootView, View focusedButton, int which, Dialog dialog)
	{
		// 超时提示框确认按钮响应
		AppLogger.enqueueLog("Trade", "TradeLogin", "ACTzhongyiTimer计时完成，用户选择确认");
		// BambooTradingService.currentContext must be a BaseActivity, or the casts below throw
		// ClassCastException.
		dialog.dismiss();
		// 弹出登录界面
		Intent loginInten = new Intent(BambooTradingService.currentContext, TradingLoginActivity.class);
		((BaseActivity) BambooTradingService.currentContext).startActivtyImpl(loginInten, false);
		((BaseActivity) BambooTradingService.currentContext).animationActivityGoNext();
	}
}
