package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/** Listener for clicks on the transfer amount input field */
class TransferInputClickListener implements View.OnClickListener {
	private final TransferMoneyActivity activity;
	TransferInputClickListener(TransferMoneyActivity activity) { this.activity = activity; }
	@Override public void onClick(View v) {
		activity.showInputMethod(activity.actContent, 1, activity.transferMoney,
                null);
	}
}
