package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class OpenAccountSdkTask implements Runnable {
    final OpenAccountBasePlugin plugin;
    final String broker;
    final String companyName;
    final String salesDepartment;
    final String url;
    final String usingTarget;

    OpenAccountSdkTask(OpenAccountBasePlugin plugin, String str, String str2, String str3, String str4, String str5) {
        this.plugin = plugin;
        this.url = str;
        this.broker = str2;
        this.companyName = str3;
        this.salesDepartment = str4;
        this.usingTarget = str5;
    }

    @Override
    public void run() {
        ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).openAccountSDK(this.url, this.broker, this.companyName, this.salesDepartment, this.usingTarget);
    }
}
