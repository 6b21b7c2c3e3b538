/*
 * Handles a click that opens quantity entry for a drawn-line order. It reads static state from
 * WatchChartTakeOrderActivity and TradeConditionSync and refuses to act while a save retry is
 * running. Otherwise it shows either the owner's order panel or its input window on handNumEdit.
 * In stop-loss drawing mode the input window also gets an all-position button labelled with the
 * held side and quantity.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.Gravity;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

/**
 * Acts only in stop-loss drawing mode or when owner.drawLineType is not -1.
 */
class TakeOrderClickListener implements View.OnClickListener {

	final DrawLineLayout owner;

	TakeOrderClickListener(DrawLineLayout layout) {
		owner = layout;
	}

	@Override
	public void onClick(View view) {
		if (WatchChartTakeOrderActivity.isDrawLineStopLoss || (owner.drawLineType != -1)) {
			// While a retry is in progress the click is dropped and a toast is shown for 2000 ms.
			if (TradeConditionSync.retrying) {
				owner.showToast("正在进行保存，无法进行该操作", 2000);
				return;
			}

			// After result code 2 the owner's buttons are refreshed first, passing true, the
			// shared delEnabled flag and the stop-loss flag.
			if (TradeConditionSync.lastResultCode == 2) {
				owner.updateButtons(true, DrawLineLayout.delEnabled, WatchChartTakeOrderActivity.isDrawLineStopLoss);
			}
			// Portrait shows the input panel and asks the activity for the maximum quantity.
			// Landscape shows the input window and, in stop-loss drawing mode, shows the all-position
			// button.
			if (owner.isDark) {
				// Outside stop-loss mode, with the panel closed, the owner is dismissed and
				// refreshed before the panel opens.
				if (!WatchChartTakeOrderActivity.isDrawLineStopLoss && !owner.orderPanel.isPanelShowing()) {
					owner.dismissAndPostRefresh();
				}
				owner.orderPanel.selected = false;
				owner.orderPanel.showInput(5, owner.anchorView, Gravity.BOTTOM, owner.handNumEdit, null, null, null, 0, -100000, null, null);
				((WatchChartTakeOrderActivity) owner.context).sendReGetMaxNumber();
			} else {
				owner.showInputWindow(owner.handNumEdit);
				
				if(WatchChartTakeOrderActivity.isDrawLineStopLoss){
					if(owner.inputWindow != null){
						if(owner.inputWindow.allPositionLayout != null){
							owner.inputWindow.inputBarText.setVisibility(View.GONE);
							owner.inputWindow.allPositionLayout.setVisibility(View.VISIBLE);
							// The button's listener wraps this listener, which gives it access to
							// owner.
							owner.inputWindow.allPositionButton.setOnClickListener(new SuggestionClickListener(this));
							// Without a position bean the button keeps whatever text it already
							// had.
							if(owner.positionBean != null){
								String allHolding;
								// A bid/ask value of "1" picks the long-position wording and any
								// other value the short one, so an open quantity of 3 on the long
								// side gives 全部多头持仓 3手.
								if("1".equals(owner.positionBean.getBidAsk())){
									allHolding = AppUtils.newStringBuilder(AppUtils.concatPair("全部", "多头持仓 ")).append(owner.positionBean.getOpenQty()).append("手").toString();
								}else{
									allHolding = AppUtils.newStringBuilder(AppUtils.concatPair("全部", "空头持仓 ")).append(owner.positionBean.getOpenQty()).append("手").toString();
								}
								owner.inputWindow.allPositionButton.setText(allHolding);
							}
						}
					}
				}
			}

		}

	}
}
