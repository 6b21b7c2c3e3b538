/*
 * A Runnable that, when run, calls quit on the plugin's hosting activity after casting it to
 * OpenAccountInteractiveInterface.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class QuitTask implements Runnable {
    final OpenAccountBasePlugin plugin;

    QuitTask(OpenAccountBasePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).quit();
    }
}
