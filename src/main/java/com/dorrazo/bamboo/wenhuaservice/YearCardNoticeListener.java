/*
 * Handles the acknowledge button of the simulated-trading yearly-service notice: logs the choice,
 * stores a per-user flag in the login preferences, and dismisses the dialog.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.dialog.DialogButtonListener;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

class YearCardNoticeListener implements DialogButtonListener {
    YearCardNoticeListener(BambooDorrazoService dorrazoService) {}

    @Override
    public void onButtonClick(View widget, View mainView, int initSelected, Dialog dialog) {
        AppLogger.logFrame("Trade", "Other", "模拟交易支持包年服务通知对话框-用户选择我已知晓");
        SharedPreferences.Editor loginEditor = ServerIpSelector.loginPrefs.edit();
        // The key is built from the current user, so user "abc" gets "abc_simYearCard"; apply
        // writes asynchronously, so the dialog closes without waiting for the disk write.
        loginEditor.putBoolean(CloudManager.currentUser+"_simYearCard", true);
        loginEditor.apply();
        dialog.dismiss();
    }
}
