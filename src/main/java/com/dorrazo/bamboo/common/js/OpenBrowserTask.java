/*
 * A Runnable that captures url, title, appLink and externalLink at construction. When run, it
 * passes them in that order to openBrowser on the plugin's hosting activity, which must implement
 * OpenAccountInteractiveInterface.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class OpenBrowserTask implements Runnable {
    final OpenAccountBasePlugin plugin;
    final String appLink;
    final String externalLink;
    final String title;
    final String url;

    OpenBrowserTask(OpenAccountBasePlugin plugin, String url, String title, String appLink, String externalLink) {
        this.plugin = plugin;
        this.url = url;
        this.title = title;
        this.appLink = appLink;
        this.externalLink = externalLink;
    }

    @Override
    public void run() {
        ((OpenAccountInteractiveInterface) this.plugin.cordova.getActivity()).openBrowser(this.url, this.title, this.appLink, this.externalLink);
    }
}
