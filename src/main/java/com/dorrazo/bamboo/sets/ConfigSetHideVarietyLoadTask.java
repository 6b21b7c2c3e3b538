/*
 * Runs syncVarietyNames as the task's work. When it returns true, the adapter is refilled with a
 * copy of the hide list and the hide settings are saved.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.common.utils.ParallelTask;

class ConfigSetHideVarietyLoadTask extends ParallelTask {

    final ConfigSetHideVarietyActivity activity;

    ConfigSetHideVarietyLoadTask(ConfigSetHideVarietyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return activity.syncVarietyNames();
    }

    @Override
    protected void onPostExecute(Object refresh) {
        if ((Boolean) refresh) {
            activity.adapter.setItems(activity.copyHideList());
            activity.saveHideSettings();
        }
    }
}
