/*
 * Records the current wall-clock time in milliseconds under BatteryOptimizationsForWarning in the
 * shared preferences held by ServerIpSelector whenever the battery prompt is dismissed; the owner
 * argument is not kept.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;

class BatteryPromptDismissListener implements DialogInterface.OnDismissListener {

	BatteryPromptDismissListener(EarlyWarningDialog owner) {
	}

	public void onDismiss(DialogInterface dialog) {

		SharedPreferences.Editor editor = ServerIpSelector.addressBackupPrefs.edit();
		editor.putLong("BatteryOptimizationsForWarning", System.currentTimeMillis());
		editor.apply();
	}
}
