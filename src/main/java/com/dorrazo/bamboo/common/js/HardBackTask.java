/*
 * A Runnable that passes the stored hard-back value to hardBack on the plugin's hosting activity.
 * If that call throws, it calls hardBack a second time, and any exception from the second call
 * propagates out of run.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class HardBackTask implements Runnable {
    final OpenAccountBasePlugin plugin;
    final String hardBackValue;

    HardBackTask(OpenAccountBasePlugin plugin, String hardBackValue) {
        this.plugin = plugin;
        this.hardBackValue = hardBackValue;
    }

    @Override
    public void run() {
        try {
            ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).hardBack(this.hardBackValue);
        } catch (Exception e) {
            // retry once if the first call failed
            ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).hardBack(this.hardBackValue);
        }
    }
}
