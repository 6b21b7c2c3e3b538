package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DialogConfirmListener implements DialogButtonListener {
	final BambooTradingService service;

	DialogConfirmListener(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void onClick(View view, View button, int index, Dialog dialog) {
		// Dismiss first, then cancel the service's timeouts, as its DialogDismissListener does.
		dialog.dismiss();
		service.cancelAllTimeouts();
	}

}
