/*
 * Panel dismiss callback for ConfigSetUpperPriceActivity. When the dismissed panel's view is the
 * activity's input view, it refreshes the activity's texts and resets the label and input colours.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.screen.common.PanelHost;

class UpperPriceTitleClickHandler extends PanelHost.DismissCallback {
    final ConfigSetUpperPriceActivity activity;
    UpperPriceTitleClickHandler(ConfigSetUpperPriceActivity activity, PanelHost popup) {
        // DismissCallback is an inner class of PanelHost, so popup.super() ties this callback to
        // the given panel.
        popup.super();
        this.activity = activity;
    }

    @Override
    public void onDismissed(Bundle bundle, View createView) {
        if(createView != null && createView == activity.inputTextView){
            activity.refreshTextViews();
            activity.labelTextView.setTextColor(activity.bgColor);
            activity.inputTextView.setTextColor(activity.grayColor);
        }
    }
}
