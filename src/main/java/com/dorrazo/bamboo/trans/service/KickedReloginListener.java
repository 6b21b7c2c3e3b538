/*
 * Handles the relogin button after the quote account was kicked. It turns off option auto-relogin,
 * copies the stored option account name and password into AppConstants, marks the quote session
 * logged out, and restarts the option connection with arguments 1 and false.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;

class KickedReloginListener implements DialogButtonListener {
	final BambooTradingService service;

	KickedReloginListener(BambooTradingService service) {
		this.service = service;
	}

	@Override
	public void onClick(View view, View button, int index, Dialog dialog) {
		AppLogger.enqueueLog("Quote", "Other", "行情账号被踢掉，用户点击重新登录");
		AppConstants.optionAutoRelogin = false;
		AppConstants.optionAccountName = TradeUtils.getOptionAccountName();
		AppConstants.optionAccountPassword = TradeUtils.getOptionAccountPassword();
		QuoteConnectionMonitor.setQuoteLoggedIn(false);
		// The credentials and the logged-out state are all set before this call, so the connection
		// start sees them.
		service.startOptionConnection(1, false);
		dialog.dismiss();
	}
}
