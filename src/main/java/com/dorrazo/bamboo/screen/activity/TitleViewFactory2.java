/*
 * Supplies each new title view for a ViewSwitcher on the option volatility screen: it inflates the
 * title layout, records the view in title2List, and sets the activity's title to the contract
 * name.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorrazo.bamboo.R;

class TitleViewFactory2 implements ViewSwitcher.ViewFactory {
    TitleViewFactory2(OptionVolatilityActivity mActivity) {
        activity = mActivity;
    }

    final OptionVolatilityActivity activity;

    @Override
    public View makeView() {
        TextView tView = (TextView) activity.getLayoutInflater().inflate(
                R.layout.act_title_bar_title2, null);
        activity.title2List.add(tView);
        // This runs on every makeView call, and a ViewSwitcher requests two views, so the title is
        // set twice.
        activity.setTitle(activity.contractName);

        return tView;
    }

}
