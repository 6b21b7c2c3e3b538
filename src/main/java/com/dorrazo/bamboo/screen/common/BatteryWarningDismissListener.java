/*
 * Stores the current wall-clock time in milliseconds under the key BatteryOptimizationsForWarning
 * in ServerIpSelector.addressBackupPrefs whenever the dialog it is attached to is dismissed. The
 * constructor argument is ignored.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;

class BatteryWarningDismissListener implements DialogInterface.OnDismissListener {

    BatteryWarningDismissListener(DrawLineWarningPanel drawLineWarningPanel) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
        editor.putLong("BatteryOptimizationsForWarning", System.currentTimeMillis());
        editor.apply();
    }
}
