/*
 * Handles the change-account button: with more than one stored account it opens the picker,
 * otherwise it falls back to the option account and reconnects.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

class ChangeAccountClickListener implements DialogButtonListener {
    final BambooTradingService service;

    ChangeAccountClickListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v, View clickedView, int action, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "Other", service.getString(R.string.change_account));

        // Zero or one stored account both take the else path, so the picker is never shown with a
        // single choice.
        if (TradeUtils.getAccountSettings().size() > 1) {
            service.showAccountSwitchDialog(TradeUtils.getAccountSettings());
        } else {
            AppLogger.enqueueLog("Quote", "Other", "行情账号只有一条时，切换账号直接切回通用账号");
            // The AppConstants fields are static, so these writes switch the current account for
            // all code reading them, and they are set before the connection starts.
            AppConstants.isSwitchedAccount = false;
            AppConstants.currentAccountName = TradeUtils.getOptionAccountName();
            AppConstants.currentAccountPassword = TradeUtils.getOptionAccountPassword();
            service.startOptionConnection(1, true);
            service.dismissLoginDialogs();
        }
    }
}
