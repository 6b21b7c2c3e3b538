/*
 * Runs when the user confirms leaving the cloud login. It dismisses the dialog, resets warning
 * data in warning mode 1, logs out through the activity and clears cloud login state and the retry
 * count. It then moves the saved last user to a new preference key, queries permission 9 and
 * refreshes the login layout.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.trans.option.CloudPermissionManager;

class LogoutConfirmListener implements DialogButtonListener {

    final DorrazoCloudActivity activity;

    LogoutConfirmListener(DorrazoCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View visibility, View v, int moudle, Dialog dialog) {
        AppLogger.enqueueLog("Web", "Cloud", "弹出退出云端确认对话框:用户选择-是");
        dialog.dismiss();
        if (WarningManager.getWarningMode() == 1) {
            // A fresh empty list and the saved cloud user replace the warning contract list and
            // id.
            WarningManager.contractBeans = new ArrayList<>();
            WarningManager.cloudId = CloudManager.getSavedUser();
        }
        activity.logoutFuturesRing();
        CloudManager.clearLoginState();
        CloudManager.retryCount = 0;
        SharedPreferences appPres = ServerIpSelector.loginPrefs;
        // With no login preferences loaded the stored user is left as it is.
        if (appPres != null) {
            SharedPreferences.Editor editor = appPres.edit();
            // The old value, read as an empty string when absent, is decrypted and written under
            // futuresRingLastUser_2, and the old key is removed; commit() writes synchronously
            // before the permission query.
            editor.putString("futuresRingLastUser_2", TradeUtils.decryptAccountInfo(ServerIpSelector.loginPrefs.getString("futuresRingLastUser", "")));
            editor.remove("futuresRingLastUser");
            editor.commit();
        }
        CloudPermissionManager.getInstance().queryPermission(9);
        activity.refreshLoginLayout();
    }
}
