/*
 * Handles the confirm button of the login notice dialog: it logs the click, records in loginPrefs
 * that the notice keyed by prefKey was confirmed, and closes the dialog.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

//登录通知弹框确认监听
final class AgreementConfirmListener implements DialogButtonListener {
    final String prefKey;

    AgreementConfirmListener(String prefKey) {
        this.prefKey = prefKey;
    }

    @Override
    public void onButtonClick(View view, View btn, int i, Dialog dialog) {
        AppLogger.enqueueLog(
                "Trade",
                "Other",
                "星河云登录通知对话框-用户点击确认");
        // A null prefKey skips the saved flag, so the notice is not marked as confirmed, but the
        // dialog still closes.
        if (prefKey != null) {
            SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
            editor.putBoolean(prefKey, true);
            editor.apply();
        }
        dialog.dismiss();
    }
}
