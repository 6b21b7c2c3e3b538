/*
 * Input click handler that logs the command and opens ConfigSetMarketPriceReplaceActivity with the
 * forward transition when MarketOrderSupportCache reports support for the current contract.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.sets.ConfigSetMarketPriceReplaceActivity;

import app.common.log.AppLogger;
import shared.outline.text.helper.OutlinedCalls;

class WatchChartLongPressListener implements InputUseTextView.OnInputClickListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartLongPressListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputClick(View view) {
        // The cache lookup uses the static marketId rendered through appendIntAndSuffix with an
        // empty suffix, paired with the activity's contractID; an unsupported contract makes the
        // click do nothing.
        if (MarketOrderSupportCache.isSupported(OutlinedCalls.appendIntAndSuffix(new StringBuilder(), WatchChartTakeOrderActivity.marketId, ""), this.activity.contractID)) {
            AppLogger.logOperate("Command|长按超价进入恒指市场市价指令替换页面");
            Intent intent = new Intent(this.activity, ConfigSetMarketPriceReplaceActivity.class);
            this.activity.startActivtyImpl(intent, false);
            this.activity.animationActivityGoNext();
        }

    }
}
