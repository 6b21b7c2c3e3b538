/*
 * Runnable that, when run, calls the service's showChangeAccountDialog with the scroll view it was
 * built with.
 */
package com.dorrazo.bamboo.trans.service;

import android.widget.ScrollView;

class ScrollViewToBottomRunnable implements Runnable {
    final BambooTradingService service;
    final ScrollView sv;

    ScrollViewToBottomRunnable(BambooTradingService service, ScrollView scrollView) {
        this.service = service;
        sv = scrollView;
    }

    @Override
    public void run() {
        service.showChangeAccountDialog(sv);
    }

}
