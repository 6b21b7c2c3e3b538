/*
 * When the battery check dialog is dismissed, stores the current epoch milliseconds under
 * "BatteryCheck" in ServerIpSelector.addressBackupPrefs.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;

class BatteryCheckDismissListener implements DialogInterface.OnDismissListener {

    BatteryCheckDismissListener(BaseActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Remember when the battery check prompt was last dismissed
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        editor.putLong("BatteryCheck", System.currentTimeMillis());
        // apply() updates memory at once and writes to disk in the background, so the dismiss
        // callback does not wait on storage.
        editor.apply();
    }
}
