package com.dorrazo.bamboo.screen.common;

import android.view.Gravity;
import android.view.View;

import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

/**
 * Acts only in stop-loss drawing mode or when owner.stopLossIndex is not -1.
 */
class TakeOrderClickListener implements View.OnClickListener {

	final DrawLineLayout owner;

	TakeOrderClickListener(DrawLineLayout layout) {
		owner = layout;
	}

	@Override
	public void onClick(View view) {
		if (WatchChartTakeOrderActivity.isDrawLineStopLoss || (owner.stopLossIndex != -1)) {
			// While a save is being retried, the action is blocked with a 2 second message.
			if (TradeConditionSync.retrying) {
				owner.showToast("正在进行保存，无法进行该操作", 2000);
				return;
			}

			if (TradeConditionSync.lastResultCode == 2) {
				owner.updateButtons(true, DrawLineLayout.deleteEnabled, WatchChartTakeOrderActivity.isDrawLineStopLoss);
			}
			// Portrait shows the input panel and asks the activity for the maximum quantity.
			// Landscape masks the frame and, in stop-loss drawing mode, shows the all-position
			// button.
			if (owner.isPortrait) {
				if (!WatchChartTakeOrderActivity.isDrawLineStopLoss && !owner.orderPanel.isPanelShowing()) {
					owner.reshowDelayed();
				}
				owner.orderPanel.selected = false;
				owner.orderPanel.showInput(5, owner.anchorView, Gravity.BOTTOM, owner.panelAnchor, null, null, null, 0, -100000, null, null);
				((WatchChartTakeOrderActivity) owner.context).sendReGetMaxNumber();
			} else {
				owner.maskFrame(owner.panelAnchor);
				
				if(WatchChartTakeOrderActivity.isDrawLineStopLoss){
					if(owner.inputPopup != null){
						if(owner.inputPopup.allPositionLayout != null){
							owner.inputPopup.inputBarText.setVisibility(View.GONE);
							owner.inputPopup.allPositionLayout.setVisibility(View.VISIBLE);
							owner.inputPopup.allPositionButton.setOnClickListener(new SuggestionClickListener(this));
							if(owner.positionBean != null){
								String allHolding;
								// Bid/ask "1" labels the button with the long position and
								// anything else with the short one. The open quantity is followed
								// by 手.
								if("1".equals(owner.positionBean.getBidAsk())){
									allHolding = AppUtils.newStringBuilder(AppUtils.concatPair("全部", "多头持仓 ")).append(owner.positionBean.getOpenQty()).append("手").toString();
								}else{
									allHolding = AppUtils.newStringBuilder(AppUtils.concatPair("全部", "空头持仓 ")).append(owner.positionBean.getOpenQty()).append("手").toString();
								}
								owner.inputPopup.allPositionButton.setText(allHolding);
							}
						}
					}
				}
			}

			// Set once the button is used, and never cleared here.
			if (!TradeSettings.isHintStopLossAfterBuy) {
				TradeSettings.isHintStopLossAfterBuy = true;
			}

		}

	}
}
