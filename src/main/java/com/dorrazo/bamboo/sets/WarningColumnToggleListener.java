/*
 * Handles the cloud push switch by first storing its state in warning bit 3 and showing or hiding
 * the hint text. Turning it on records an open status and shows a one-button notice. If
 * TraderManager.isReconnecting is true, it also asks BambooTradingService to register the push
 * token. Turning it off shows a two-button confirmation, whose cancel listener restores the switch
 * and whose confirm listener unregisters push.
 */
package com.dorrazo.bamboo.sets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ActionCallback;
import com.dorrazo.bamboo.trans.option.PushConfig;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.push.PushManager;

class WarningColumnToggleListener extends ActionCallback {

    final WarningColumnSetActivity activity;

    WarningColumnToggleListener(final WarningColumnSetActivity activity, final String first, final String second) {
        super(first, second);
        this.activity = activity;
    }

    @Override
    public void onBoolResult(boolean isChecked, String first, String second) {
        activity.updateWarningBit(3, isChecked);
        if(isChecked) {
            // The values 0 and 8 are View.VISIBLE and View.GONE.
            activity.hintText.setVisibility(0);
        }
        else {
            activity.hintText.setVisibility(8);
        }
        if(isChecked) {
            if(ServerIpSelector.historyPrefs != null) {
                SharedPreferences.Editor editor = ServerIpSelector.historyPrefs.edit();
                editor.putString("conditionPushStatus", "open");
                editor.apply();
            }
            // The notice is built on BambooTradingService.currentContext instead of the activity,
            // and it is shown whether or not the registration request below is sent.
            CustomDepthDialog noticeDialog = CustomDepthDialog.createTextDialogWithOneButton(BambooTradingService.currentContext, activity.getString(R.string.custom_dialog_commontitle), "如果你是首次开启推送功能，你需要登录一下交易账号，对应账号的条件单消息推送才能生效。", 1, activity.getString(R.string.I_know), null);
            noticeDialog.setCancelable(false);
            noticeDialog.showWithDepth();
            if(TraderManager.isReconnecting) {
                Intent intent = new Intent(activity, BambooTradingService.class);
                intent.putExtra("request", 74);
                intent.putExtra("manufacturer", PushManager.provider);
                // Register "1" asks for registration; PushUnregisterDialogListener sends "2" with
                // the same request 74.
                intent.putExtra("register", "1");
                intent.putExtra("token", PushConfig.getString("key_token", null));
                activity.startService(intent);
            }
            else {
                AppLogger.enqueueLog("Other", "Other", "未登录交易，不注册推送功能");
            }
        }
        else {
            // Bit 3 is already cleared above, so the cancel listener receives false and sets the
            // switch, the bit and the hint back to on.
            CustomDepthDialog closeDialog = CustomDepthDialog.createTextDialogWithTwoButtons(((Context)activity), activity.getString(R.string.push_close), activity.getString(R.string.push_close_explain), 1, activity.getString(R.string.textCancel), activity.getString(R.string.push_affirm_close), new WarningDialogCancelListener(this, isChecked), new PushUnregisterDialogListener(this));
            closeDialog.setCancelable(false);
            closeDialog.showWithDepth();
        }
    }

    @Override
    public void onIntResult(int value, String first, String second) {
    }
}
