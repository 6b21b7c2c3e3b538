/*
 * Selection callback for the pending-order validity time that mirrors the chosen index into an
 * open input popup, stores it as the owner's valid days, shows the matching option text and saves
 * it in a fresh bundle.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * 挂单有效时间选择监听器
 */
final class OrderTimeSelectListener implements
		PanelHost.CurrencyListener {
	OrderTimeSelectListener(TakeOrderPFBankOTCView TakeOrderPFBankOTCView) {
		this.owner = TakeOrderPFBankOTCView;
	}

	final TakeOrderPFBankOTCView owner;

	@Override
	public void onCurrencySelected(int postion) {
		PopupWindow window = owner.inputPopup;
		if (null != window && window.isShowing()) {
			owner.inputPopup.selectOrderTime(postion);
		}
		// The index goes straight into orderTimeOptions, so it must lie within that array's
		// bounds.
		owner.validDays = postion;
		owner.stopLossTimeInput.setText(owner.orderTimeOptions[postion]);
		// 存放于bundle中
		owner.stopBundle = new Bundle();
		// The bundle is replaced on every selection, so it holds only this one key.
		owner.stopBundle.putInt("orderTimePFPosition", owner.validDays);
	}
}
