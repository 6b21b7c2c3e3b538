/*
 * Click handler for the price-link switch on the chart order page. If the current market and
 * contract pass the check, it marks the PriceLink prompt as shown, toggles the global
 * AppConstants.priceLinkStatus and tells the activity. Otherwise it shows a two-second message
 * instead.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;

class WatchChartPriceLinkClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartPriceLinkClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContractCache contractCache = ContractCache.getInstance();
        // The key passed to the check is marketId followed by a comma, together with nameId and
        // the shared ContractCache.
        if (!AppUtils.checkBuilderValue(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","), WatchChartTakeOrderActivity.nameId, contractCache)) {
            PromptConfig.markPromptShown("PriceLink");
            // Only 5 is mapped to 1; any other value, including 1, becomes 5.
            if (5 == AppConstants.priceLinkStatus) {
                AppConstants.priceLinkStatus = 1;
            } else {
                AppConstants.priceLinkStatus = 5;
            }
            activity.onPriceLinkageStatusChange(true);
        } else {
            TradeUtils.showMinMessage(0, activity, activity.getString(R.string.tas_function_toask), 2000, 0);
        }
    }
}
