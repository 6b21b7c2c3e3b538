package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * Restores the label colors of the input that the popup was attached to.
 */
class MarketPriceReplaceTabListener extends PanelHost.DismissCallback  {

    final ConfigSetMarketPriceReplaceActivity activity;

    MarketPriceReplaceTabListener(ConfigSetMarketPriceReplaceActivity act, PanelHost contractSelectPopup)
    {
        // Qualified super call: DismissCallback is an inner class of PanelHost and needs
        // an enclosing instance.
        contractSelectPopup.super();
        this.activity = act;
    }

    @Override
    public void onDismissed(Bundle arg, View attachedView)
    {
        // A null view or any other view leaves the colors unchanged.
        if (attachedView != null) {
            if (attachedView == activity.hsiInput) {

                // initViews runs first, so the colors set after it are the ones that remain.
                activity.initViews();

                activity.hsiText.setTextColor(activity.PRIMARY_TEXT_COLOR);
                activity.hsiInput.setTextColor(activity.SECOND_TEXT_COLOR);

            } else if (attachedView == activity.insideInput) {

                activity.initViews();

                activity.insideText.setTextColor(activity.PRIMARY_TEXT_COLOR);
                activity.insideInput.setTextColor(activity.SECOND_TEXT_COLOR);
            }
        }
    }

}
