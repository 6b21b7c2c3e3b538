/*
 * Refreshes the activity's K-line view with refresh(false), reaching it through the listener's
 * host. The listener is held only for that path.
 */
package com.dorrazo.bamboo.screen.activity;

/**
 * Runnable that refreshes kline view.
 */
class KLineRefreshRunnable implements Runnable {

    final PopupDismissDelayListener listener;

    KLineRefreshRunnable(PopupDismissDelayListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.activity.kLineView.refresh(false);
    }
}
