package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class TransferBackClickListener implements View.OnClickListener {
	final TransferHKEXFundsActivity activity;
	TransferBackClickListener(TransferHKEXFundsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard first, then finishes with the back animation.
		activity.dismissInputMethod();
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
