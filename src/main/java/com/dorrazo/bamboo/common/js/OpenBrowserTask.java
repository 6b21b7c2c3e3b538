package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class OpenBrowserTask implements Runnable {
    final OpenAccountBasePlugin plugin;
    final String appLink;
    final String externalLink;
    final String title;
    final String url;

    OpenBrowserTask(OpenAccountBasePlugin plugin, String str, String str2, String str3, String str4) {
        this.plugin = plugin;
        this.url = str;
        this.title = str2;
        this.appLink = str3;
        this.externalLink = str4;
    }

    @Override
    public void run() {
        ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).openBrowser(this.url, this.title, this.appLink, this.externalLink);
    }
}
