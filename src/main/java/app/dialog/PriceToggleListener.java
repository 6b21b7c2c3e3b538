/*
 * Reacts to the buy or sell open toggle by resetting the order price from the quote, setting the
 * direction flag and button label, and recomputing the stop-loss and take-profit fields from the
 * quote price and the owner's point offsets. With no quote the order price becomes 0 and the stop
 * fields keep their values. It ends by replaying the selection callbacks of the three stop inputs.
 */
package app.dialog;

import app.draw.util.common.AppUtils;
import app.util.text.outline.StringBuilderUtils;
import com.dorrazo.bamboo.screen.common.ToggleButton;

class PriceToggleListener implements ToggleButton.SelectionListener {

	final OpenAndStopLossDialog owner;

	PriceToggleListener(OpenAndStopLossDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(String[] values, int currentIndex, int previousIndex) {
		// 开止损方向切换回调
		if (owner.currentQuote != null) {
			// Index 0 takes the bid; any other index takes the ask.
			if (currentIndex == 0) {
				owner.orderPriceInput.setValue(StringBuilderUtils.newStringBuilder("").append(owner.currentQuote.getBidPrice()).toString());
			} else {
				owner.orderPriceInput.setValue(StringBuilderUtils.newStringBuilder("").append(owner.currentQuote.getAskPrice()).toString());
			}
		} else {
			owner.orderPriceInput.setValue("0");
		}

		// 更新买卖方向标志
		if (currentIndex == 0) {
			owner.bidAskFlag = "1";
			owner.rightButton.setText("下单(买开仓)");
		} else if (currentIndex == 1) {
			owner.bidAskFlag = "3";
			owner.rightButton.setText("下单(卖开仓)");
		}

		// 根据方向重新计算止损止盈价格
		if (owner.currentQuote != null) {
			if (currentIndex == 0) {
				if (owner.lossPoint > 0) {
					// Auto-follow value 0 means a fixed stop price; otherwise only the trailing
					// field is set, to lossPoint itself. For example, bid 3500 with lossPoint 10
					// gives 3510 as the stop-loss price, and profitPoint 20 gives 3480 for
					// take-profit.
					if ("0".equals(owner.lossAutoFollowToggle.getSelectedValue())) {
						String result = AppUtils.addDecimal(String.valueOf(owner.currentQuote.getBidPrice()), String.valueOf(owner.lossPoint));
						float lossPrice = Float.parseFloat(result);
						owner.stopLossPriceInput.setText(AppUtils.formatFloat(lossPrice));
					} else {
						owner.stopLossBackInput.setText(AppUtils.formatFloat(owner.lossPoint));
					}
				}
				if (owner.profitPoint > 0) {
					String result = AppUtils.subtractDecimal(String.valueOf(owner.currentQuote.getBidPrice()), String.valueOf(owner.profitPoint));
					float profitPrice = Float.parseFloat(result);
					owner.stopProfitInput.setText(AppUtils.formatFloat(profitPrice));
				}
			} else {
				if (owner.lossPoint > 0) {
					if ("0".equals(owner.lossAutoFollowToggle.getSelectedValue())) {
						// On the ask side the offsets run the other way: the stop loss is ask
						// minus lossPoint and take-profit is ask plus profitPoint.
						String result = AppUtils.subtractDecimal(String.valueOf(owner.currentQuote.getAskPrice()), String.valueOf(owner.lossPoint));
						float lossPrice = Float.parseFloat(result);
						owner.stopLossPriceInput.setText(AppUtils.formatFloat(lossPrice));
					} else {
						owner.stopLossBackInput.setText(AppUtils.formatFloat(owner.lossPoint));
					}
				}
				if (owner.profitPoint > 0) {
					String result = AppUtils.addDecimal(String.valueOf(owner.currentQuote.getAskPrice()), String.valueOf(owner.profitPoint));
					float profitPrice = Float.parseFloat(result);
					owner.stopProfitInput.setText(AppUtils.formatFloat(profitPrice));
				}
			}
		}

		// 重新设置输入框回调
		owner.stopLossPriceInput.getPopupListener().onSelected(owner.stopLossPriceInput, 1);
		owner.stopLossBackInput.getPopupListener().onSelected(owner.stopLossBackInput, 2);
		owner.stopProfitInput.getPopupListener().onSelected(owner.stopProfitInput, 3);
	}
}
