/*
 * Calls the fragment's showFingerLoginTip when run, so the tip can be shown wherever a Runnable is
 * accepted.
 */
package com.dorrazo.bamboo.screen.fragment;

class DeferredRunnable implements Runnable {
    final TradingLoginFragment fragment;

    DeferredRunnable(TradingLoginFragment tradingLoginFragment) {
        this.fragment = tradingLoginFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.showFingerLoginTip();
    }
}
