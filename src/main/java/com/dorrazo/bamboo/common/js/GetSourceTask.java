/*
 * A Runnable that, when run, casts the plugin's hosting activity to
 * OpenAccountInteractiveInterface and calls getSource on it.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class GetSourceTask implements Runnable {
    final OpenAccountBasePlugin plugin;

    GetSourceTask(OpenAccountBasePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).getSource();
    }
}
