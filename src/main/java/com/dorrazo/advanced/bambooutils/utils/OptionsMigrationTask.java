/*
 * Runs two one-time local data migrations on a ParallelTask background thread. Each is gated by a
 * boolean in ServerIpSelector.appPrefs, both are skipped when appPrefs is null, and the task's
 * result is always false.
 */
package com.dorrazo.advanced.bambooutils.utils;

import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.utils.ParallelTask;

class OptionsMigrationTask extends ParallelTask<Void, Integer, Boolean> {
    OptionsMigrationTask(DrawLineFileManager manager) {}

    @Override
    protected Boolean doInBackground(Void... voids) {
        //迁移自定义画线
        if (ServerIpSelector.appPrefs != null) {
            boolean hasTransferred = ServerIpSelector.appPrefs.getBoolean("transferredCustomLine", false);
            if (!hasTransferred) {
                // Only a successful transfer raises TradeConditionSync.fromManualSource, and this
                // block runs only while transferredCustomLine reads false.
                boolean result = ExternalFileMigrator.getInstance().transferCustomLines();
                if (result) {
                    TradeConditionSync.fromManualSource = true;
                }
            }
        }
        if (ServerIpSelector.appPrefs != null) {
            boolean hasChanged = ServerIpSelector.appPrefs.getBoolean("changeOptionsKey", false);
            if (!hasChanged) {
                DrawLineFileManager.getInstance().migrateLegacyData();
                TradeConditionSync.fromManualSource = true;
                // The flag is written only after migrateLegacyData returns, so an exception there
                // leaves it unset and the migration runs again on the next execution.
                ServerIpSelector.appPrefs.edit().putBoolean("changeOptionsKey", true).apply();
            }
        }
        return false;
    }
}
