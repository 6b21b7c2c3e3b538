/*
 * On click, opens the risk-management page through AppHelper with the argument "15", then plays
 * the activity's popup-up animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.common.util.AppHelper;

class MarketPriceReplacePopupListener implements View.OnClickListener {

    final ConfigSetMarketPriceReplaceActivity activity;

    MarketPriceReplacePopupListener(ConfigSetMarketPriceReplaceActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openRiskManagement(activity, "15");
        activity.animationPopupUp();
    }
}
