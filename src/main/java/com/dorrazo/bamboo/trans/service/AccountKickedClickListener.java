/*
 * Handles a dialog button press after the quote account is kicked: it marks the quote session as
 * logged out and opens the account picker with the stored account settings.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class AccountKickedClickListener implements DialogButtonListener {
    final BambooTradingService service;

    AccountKickedClickListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v, View clickedView, int action, Dialog dialog) {
        // The flag is cleared before the picker opens, and the dialog passed in is not dismissed
        // here.
        QuoteConnectionMonitor.setQuoteLoggedIn(false);
        service.showAccountSwitchDialog(TradeUtils.getAccountSettings());
        AppLogger.enqueueLog("Quote", "Other", "行情账号被踢掉，用户点击切换账号");
    }
}
