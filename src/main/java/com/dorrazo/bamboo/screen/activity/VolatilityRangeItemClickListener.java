/*
 * On a tap in the volatility range list, stores the chosen position, requests volatility data with
 * argument 2, updates the range button and logs a usage count under function 184.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import app.trade.util.TradeConditionSync;

class VolatilityRangeItemClickListener implements AdapterView.OnItemClickListener {

    final OptionVolatilityActivity activity;

    VolatilityRangeItemClickListener(OptionVolatilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the length of volatility_rangeList are ignored, so this listener
        // only sets rangePosition to an index within that array.
        if (activity.volatility_rangeList.length <= position) {
            return;
        }
        activity.rangePosition = position;
        activity.requestVolatility(2);
        activity.clickRangeBtn();
        TradeConditionSync.logFuncTimes(184);
    }
}
