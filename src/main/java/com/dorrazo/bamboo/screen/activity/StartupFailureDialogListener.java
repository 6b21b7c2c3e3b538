/*
 * Handles the startup failure dialog button. It always dismisses the dialog. For flags 0 and 1 it
 * exits the app, and for flag 1 it first clears a stored startup-failure marker if one exists.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.dialog.DialogButtonListener;
import app.serverip.ServerIpSelector;

import com.dorrazo.bamboo.trans.option.BambooUtil;

class StartupFailureDialogListener implements DialogButtonListener {
    private final BaseActivity activity;

    private final int flag;

    StartupFailureDialogListener(BaseActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onDialogButtonClick(View v, View seg1, int which, Dialog dialog) {
        dialog.dismiss();
        // Any other flag only dismisses the dialog and leaves the app running.
        if (flag == 1 || flag == 0) {
            // Only flag 1 resets the marker; flag 0 exits without touching preferences.
            if (flag != 0) {
                SharedPreferences preferences = ServerIpSelector.cachedPrefsD;
                // Skipped when the shared preferences are not loaded yet or the key was never
                // written, so no new key is created.
                if (preferences != null &&
                        preferences
                                .contains("StartApplicationFailured")) {
                    // commit writes synchronously, so the reset is stored before exitApp runs.
                    ServerIpSelector.cachedPrefsD.edit().putBoolean(
                            "StartApplicationFailured", false)
                            .commit();
                }
            }
            BambooUtil.exitApp(activity,
                    7);
        }
    }
}
