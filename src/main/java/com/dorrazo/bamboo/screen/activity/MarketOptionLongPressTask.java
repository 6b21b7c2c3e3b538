/*
 * Shows the long-press hint on the market option screen when the timer fires.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

//长按提示
class MarketOptionLongPressTask extends TimerTask {

    private final MarketOptionActivity activity;

    MarketOptionLongPressTask(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 显示长按提示
        activity.showLongPressToast();
    }
}
