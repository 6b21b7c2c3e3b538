/*
 * Confirm button of the close-push dialog. It marks push as closed in several local stores. If
 * TraderManager.isReconnecting is true, it asks BambooTradingService to unregister the push token;
 * otherwise it only logs. The dialog is dismissed in both cases.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

class PushUnregisterDialogListener implements DialogButtonListener {

    final WarningColumnToggleListener owner;

    PushUnregisterDialogListener(final WarningColumnToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view, View buttonView, int i, Dialog dialog) {
        PushConfig.saveString("key_detection_new", "0");
        AppUtils.saveBooleanPref("is_read_statement", false);
        AppUtils.saveStringPref("is_push", "closed");
        // When historyPrefs is null, the condition push status is left unwritten.
        if(ServerIpSelector.historyPrefs != null) {
            SharedPreferences.Editor editor = ServerIpSelector.historyPrefs.edit();
            editor.putString("conditionPushStatus", "close");
            editor.apply();
        }
        if(TraderManager.isReconnecting) {
            Intent intent = new Intent(owner.activity, BambooTradingService.class);
            // Request 74 with register "2" is the counterpart of the "1" that
            // WarningColumnToggleListener sends when the switch is turned on.
            intent.putExtra("request", 74);
            intent.putExtra("manufacturer", PushManager.provider);
            intent.putExtra("register", "2");
            intent.putExtra("token", PushConfig.getString("key_token", null));
            owner.activity.startService(intent);
        }
        else {
            AppLogger.enqueueLog("Other", "Other", "未登录交易，不注销推送功能");
        }
        dialog.dismiss();
    }
}
