/*
 * A task that, when run, has the market activity fetch its location through getLocation.
 */
package com.dorrazo.bamboo.screen.activity;

class MarketLocationRunnable implements Runnable{
    final MarketOptionActivity activity;

    MarketLocationRunnable(MarketOptionActivity activity){
        super();
        this.activity=activity;

    }

    @Override
    public void run() {
        activity.getLocation();
    }
}
