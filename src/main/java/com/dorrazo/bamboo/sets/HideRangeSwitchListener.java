/*
 * Handles the hide-range switch by storing the new state in ContractCache.initialized, updating
 * the explanation text and logging the change. Each hidden variety then gets range 1 when the
 * switch is on or 2 when it is off. The markets of each variety's product are added to tradeKeys
 * without duplicates, and the settings are saved once at the end.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ActionCallback;

import app.common.log.AppLogger;
import app.serverip.ContractCache;

import java.util.ArrayList;

class HideRangeSwitchListener extends ActionCallback {

    final ConfigSetHideVarietyActivity activity;

    HideRangeSwitchListener(final ConfigSetHideVarietyActivity activity, final String first, final String second) {
        super(first, second);
        this.activity = activity;
    }

    @Override
    public void onBoolResult(boolean isChecked, String first, String second) {
        // Reporting the state that is already set does nothing, so no log is written and nothing
        // is saved.
        if(ContractCache.initialized != isChecked) {
            ContractCache.initialized = isChecked;
            if(!ContractCache.initialized) {
                activity.explainText.setText(R.string.allHideRangeExpain);
                AppLogger.enqueueLog("App", "Setting", "将屏蔽范围的开关置为全部报价页");
            }
            else {
                activity.explainText.setText(R.string.mainHideRangeExpain);
                AppLogger.enqueueLog("App", "Setting", "将屏蔽范围的开关置为仅主力页面");
            }
            // With no hidden varieties nothing is rewritten or saved; only the text and the log
            // change.
            if(ContractCache.hideVarieties.size() > 0) {
                for(HideVarietyJson json : ContractCache.hideVarieties) {
                    if(!ContractCache.initialized) {
                        json.setHideRange(2);
                    }
                    else {
                        json.setHideRange(1);
                    }
                    // For example, markets [A, B] with tradeKeys [B] leave tradeKeys as [B, A].
                    ArrayList<String> markets = TradeUtils.getMarketsForProduct(json.getMarketId());
                    if(markets.size() > 0) {
                        for(String market : markets) {
                            if(!ContractCache.tradeKeys.contains(market)) {
                                ContractCache.tradeKeys.add(market);
                            }
                        }
                    }
                }
                activity.saveHideSettings();
            }
        }
    }

    /**
     * Integer results are ignored.
     */
    @Override
    public void onIntResult(int value, String first, String second) {
    }
}
