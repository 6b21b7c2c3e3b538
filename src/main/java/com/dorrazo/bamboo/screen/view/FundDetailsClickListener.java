/*
 * Click handler that logs the fund-details command, notifies the menu manager of two function
 * changes, and opens the fund details screen for the contract shown by the owning order view. The
 * contract's market id, name id, display name and decimal digits travel as intent extras. The
 * context must be a WatchChartTakeOrderActivity for the closing transition call.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.screen.activity.FundDetailsActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

/**
 * 资金详情点击事件跳转
 */
final class FundDetailsClickListener implements View.OnClickListener {
	FundDetailsClickListener(TakeOrderPFBankOTCView TakeOrderPFBankOTCView, Context mContext) {
		this.owner = TakeOrderPFBankOTCView;
		this.context=mContext;
	}

	final TakeOrderPFBankOTCView owner;
	final Context context;

	@Override
	public void onClick(View v) {
		AppLogger.logOperate("Command|C_pfZJ");
		// Both notifications use the same "w" tag and empty trailing values; only the group
		// differs, the option group first and then the detail group.
		MenuFunctionManager.onFunctionChanged(new StringTriple(
				"w",
				MenuFunctionManager.menuOptionGroup, "", ""));
		MenuFunctionManager.onFunctionChanged(new StringTriple(
				"w",
				MenuFunctionManager.menuDetailGroup, "", ""));

		Intent it = new Intent(context,
				FundDetailsActivity.class);
		it.putExtra("rootFrom", "watchToFundDetails");
		it.putExtra("marketId", owner.marketId);
		it.putExtra("nameId", owner.nameId);
		it.putExtra("cName", owner.contractName);
		it.putExtra("decimal", owner.decimalDigits);
		// The transition animation runs right after the start request, whatever the outcome of
		// that request.
		AppForegroundUtil.startActivitySafely(context, it, false);
		((WatchChartTakeOrderActivity) context)
				.animationActivityGoNext();
	}
}
