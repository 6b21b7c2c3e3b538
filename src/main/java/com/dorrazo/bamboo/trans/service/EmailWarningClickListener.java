/*
 * Button listener that turns the email warning off and clears the saved email push state across
 * two preference stores, then closes the dialog.
 */
package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.PushConfig;

class EmailWarningClickListener implements DialogButtonListener {
    /**
     * The handler argument is not stored.
     */
    EmailWarningClickListener(TradeMessageHandler owner) {
    }

    @Override
    public void onClick(View view, View clickedView, int action, Dialog dialog) {
        // All five preference writes run before the dialog is dismissed.
        AppUtils.saveBooleanPref("isEmailWarningNew", false);
        PushConfig.saveString("key_detection_email", "0");
        AppUtils.saveStringPref("is_push_email", "closed_email");
        PushConfig.saveString("key_email_time_string", "");
        AppUtils.saveStringPref("emailEditStringEncryption", "");
        dialog.dismiss();
    }
}
