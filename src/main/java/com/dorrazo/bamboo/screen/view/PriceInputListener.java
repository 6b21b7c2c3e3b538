package com.dorrazo.bamboo.screen.view;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

/**
 * 股票下单价格框数值变化：按价格类型刷新买卖按钮上的价格。
 */
class PriceInputListener implements InputUseTextView.OnValueChangeListener {
	final TakeOrderStockView stockView;

	PriceInputListener(TakeOrderStockView stockView) {
		this.stockView = stockView;
	}

	@Override
	public void onValueChanged(InputUseTextView v) {
		stockView.setPriceTexts(v.getTypeIndex());
	}
}
