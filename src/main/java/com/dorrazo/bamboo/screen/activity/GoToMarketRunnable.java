/*
 * Runnable that calls goToMarket on the activity reached through the logo-ad countdown runnable
 * that wraps it.
 */
package com.dorrazo.bamboo.screen.activity;

class GoToMarketRunnable implements Runnable {
    GoToMarketRunnable(LogoAdCountdownRunnable mBase) {
        host = mBase;
    }

    final LogoAdCountdownRunnable host;

    @Override
    public void run() {
        host.activity.goToMarket();
    }
}
