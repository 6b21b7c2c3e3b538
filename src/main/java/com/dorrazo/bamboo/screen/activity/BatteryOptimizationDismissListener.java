/*
 * On dialog dismissal, stores the current time in milliseconds under the key BatteryOptimizations
 * in ServerIpSelector.addressBackupPrefs. The activity passed in is not kept.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;

class BatteryOptimizationDismissListener implements DialogInterface.OnDismissListener {
    BatteryOptimizationDismissListener(MarketOptionActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        editor.putLong("BatteryOptimizations", System.currentTimeMillis());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the UI thread does not block.
        editor.apply();
    }
}
