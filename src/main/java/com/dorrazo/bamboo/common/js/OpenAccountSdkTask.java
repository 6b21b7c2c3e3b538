/*
 * A Runnable that captures url, broker, companyName, salesDepartment and usingTarget when it is
 * built. When run, it passes them in that order to openAccountSDK on the plugin's hosting
 * activity. The constructor takes its parameters in the same order, which differs from the order
 * the fields are declared.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class OpenAccountSdkTask implements Runnable {
    final OpenAccountBasePlugin plugin;
    final String broker;
    final String companyName;
    final String salesDepartment;
    final String url;
    final String usingTarget;

    OpenAccountSdkTask(OpenAccountBasePlugin plugin, String url, String broker, String companyName, String salesDepartment, String usingTarget) {
        this.plugin = plugin;
        this.url = url;
        this.broker = broker;
        this.companyName = companyName;
        this.salesDepartment = salesDepartment;
        this.usingTarget = usingTarget;
    }

    @Override
    public void run() {
        ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).openAccountSDK(this.url, this.broker, this.companyName, this.salesDepartment, this.usingTarget);
    }
}
