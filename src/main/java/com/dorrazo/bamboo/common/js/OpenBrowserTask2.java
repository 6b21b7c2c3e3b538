/*
 * Runnable that calls openBrowser on the owner plugin's activity with the url, title, type and
 * source captured at construction; that activity must implement OpenAccountInteractiveInterface.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.screen.activity.OpenAccountInteractiveInterface;

class OpenBrowserTask2 implements Runnable{
    final String url;
    final String title;
    final String type;
    final String source;
    final OpenAccountBasePlugin owner;

    OpenBrowserTask2(OpenAccountBasePlugin owner, String url, String title, String type, String source) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.type = type;
        this.source = source;
    }

    @Override
    public void run() {
        ((OpenAccountInteractiveInterface)this.owner.cordova.getActivity()).openBrowser(this.url,this.title,this.type,this.source);
    }
}
