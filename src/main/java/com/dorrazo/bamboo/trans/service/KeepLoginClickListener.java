/*
 * Button listener for keeping the current login: it reloads the option account credentials into
 * the global account fields, flags the network as disconnected, and restarts the option connection
 * before closing the dialog.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;

class KeepLoginClickListener implements DialogButtonListener {
    final BambooTradingService service;

    KeepLoginClickListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v, View clickedView, int action, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "Other", service.getString(R.string.keep_login));
        AppConstants.currentAccountName = TradeUtils.getOptionAccountName();
        AppConstants.currentAccountPassword = TradeUtils.getOptionAccountPassword();
        service.networkDisconnected = true;
        // Unlike the change-account path, isSwitchedAccount is left as is and false is passed as
        // the second argument.
        service.startOptionConnection(1, false);
        dialog.dismiss();
    }
}
