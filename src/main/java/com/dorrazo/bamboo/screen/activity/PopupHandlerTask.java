/*
 * Timer task that, on each run, posts an empty message with code 8 to the activity's popup
 * handler. This hands the work to the handler's thread instead of the timer thread.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

class PopupHandlerTask extends TimerTask {
    final MarketOptionActivity activity;
    PopupHandlerTask(MarketOptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.popupHandler.sendEmptyMessage(8);
    }
}
