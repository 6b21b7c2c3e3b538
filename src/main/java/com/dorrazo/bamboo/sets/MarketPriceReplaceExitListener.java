/*
 * Exit button of the market-price replacement screen: it logs a command entry keyed by the
 * activity's pageId, then finishes the activity and plays the back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;

/**
 * Exit
 */
class MarketPriceReplaceExitListener implements View.OnClickListener {
    final ConfigSetMarketPriceReplaceActivity activity;

    MarketPriceReplaceExitListener(ConfigSetMarketPriceReplaceActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logCommand(AppUtils.appendAndLogDebug(new StringBuilder(), activity.pageId, "_SB", "Command|"), activity.pageId, "_SB");

        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
