/*
 * Rebuilds all market pages after the hidden-market data updates. It acts only when the gallery
 * exists and has children, and the hidden-market text differs from the hidden-market id list.
 * Otherwise it does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import app.market.option.HiddenMarketFilter;
import app.common.log.AppLogger;

class RePlaceAllPagesRunnable implements Runnable {
    final MarketOptionRefreshListener listener;

    RePlaceAllPagesRunnable(MarketOptionRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.gallery != null && listener.activity.gallery.getChildCount() != 0
                && !HiddenMarketFilter.getInstance().getHiddenMarketText()
                        .equals(HiddenMarketFilter.getInstance().getHiddenMarketIds())) {
            AppLogger.enqueueLog("Quote", "Market",
                    "MarketOptionActivity ExtentedRights文件更新完成，并判断更新页面显示！");
            listener.activity.rePlaceAllPages();
        }
    }
}
