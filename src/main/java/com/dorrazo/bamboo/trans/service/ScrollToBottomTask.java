/*
 * Runnable that passes the stored scroll view to the service's showLoginResultDialog when run, so
 * that call can be deferred to wherever the Runnable is executed.
 */
package com.dorrazo.bamboo.trans.service;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {
    final BambooTradingService service;
    final ScrollView scrollView;

    ScrollToBottomTask(BambooTradingService service, ScrollView scrollView) {
        this.service = service;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        service.showLoginResultDialog(this.scrollView);
    }
}
