/*
 * Submits an appeal from the impose dialog. With exactly 11 characters of input it runs the
 * service's delayedTask on a new worker thread, shows progress, starts the long timeout and
 * disables progress button 2. With any other length it toasts a prompt asking for a real phone
 * number.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.R;

class ReapplyListener implements DialogButtonListener {
	final BambooTradingService service;

	ReapplyListener(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void onClick(View view, View button, int index, Dialog dialog) {
		// Clicks are ignored while a request is in flight (isBound false) and for good once
		// UnlockImposeHandler has set initialized after a successful submission.
		if (!service.isBound || BambooTradingService.initialized) {
			return;
		}

		AppLogger.enqueueLog("Quote", "Other", "行情封禁提示对话框-用户选择申请复议");

		// Input of exactly 11 characters starts the request and timeout; isBound stays false
		// until UnlockImposeHandler resets it.
		if (service.accountInput.getText().toString().length() == 11) {
			service.workerThread = new Thread(service.delayedTask);
			service.workerThread.start();
			BambooTradingService.showUnlockImposeProgress(service);
			service.startLongRequestTimeout();
			service.progressDialog.disableButton(2);
			service.isBound = false;
		} else {
			Toast.makeText(BambooTradingService.currentContext,
					BambooTradingService.currentContext.getString(R.string.fill_in_real_phone), 0).show();
		}
	}
}
