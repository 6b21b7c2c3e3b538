/*
 * Handles the appeal button of the quote-ban dialog: it logs the choice, opens the service's
 * system-impose dialog, and then dismisses this dialog.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class QuoteApplyListener implements DialogButtonListener {
	final BambooTradingService service;

	QuoteApplyListener(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void onClick(View view, View button, int index, Dialog dialog) {
		AppLogger.enqueueLog("Quote", "Other", "行情封禁提示对话框-用户选择申请复议");
		service.showSystemImposeDialog();
		dialog.dismiss();
	}
}
