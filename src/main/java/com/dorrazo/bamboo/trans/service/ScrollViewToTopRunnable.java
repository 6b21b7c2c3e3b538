/*
 * Runnable that, when run, calls the service's showKeepLoginDialog with the scroll view it was
 * built with.
 */
package com.dorrazo.bamboo.trans.service;

import android.widget.ScrollView;

class ScrollViewToTopRunnable implements Runnable {
    final BambooTradingService service;
    final ScrollView sv;

    ScrollViewToTopRunnable(BambooTradingService service, ScrollView scrollView) {
        this.service = service;
        sv = scrollView;
    }

    @Override
    public void run() {
        service.showKeepLoginDialog(sv);
    }

}
