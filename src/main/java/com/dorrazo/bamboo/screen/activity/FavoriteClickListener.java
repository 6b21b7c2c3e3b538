/*
 * Logs the tap and opens contract search through MarketOptionActivity.goToSearchContract, passing
 * the static curPageId, two empty strings, true and null.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;

class FavoriteClickListener implements View.OnClickListener {

    final MarketOptionActivity activity;

    FavoriteClickListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("Quote", "Favorite", "点击自选报价添加自选按钮");
        MarketOptionActivity.goToSearchContract(activity, MarketOptionActivity.curPageId, "", "", true, null);
    }
}
