/*
 * On a dialog button press, logs the change-account text and opens the service's account switch
 * dialog with the saved account list, which is read afresh on every press.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import app.dialog.DialogButtonListener;

/**
 * 切换账号
 */
class ChangeAccountDialogListener implements DialogButtonListener {
    final BambooTradingService service;

    ChangeAccountDialogListener(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
        AppLogger.enqueueLog("Quote", "Other", service.getString(R.string.change_account));
        service.showAccountSwitchDialog(TradeUtils.getAccountSettings());
    }

}
