/*
 * Text watcher on the price input that passes the new text as a string to the owning order view on
 * each change, so its place-order button text can follow it; the before and after hooks do
 * nothing.
 */
package com.dorrazo.bamboo.screen.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher implements TextWatcher {
	PriceTextWatcher(TakeOrderPFBankOTCView TakeOrderPFBankOTCView) {
		this.owner = TakeOrderPFBankOTCView;
	}

	final TakeOrderPFBankOTCView owner;

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		// Null text is skipped rather than being turned into the string "null" by String.valueOf.
		if (null != s) {
			owner.updatePlaceButtonText(String.valueOf(s));
		}
	}
}
