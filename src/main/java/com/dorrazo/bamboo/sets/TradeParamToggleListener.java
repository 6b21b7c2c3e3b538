/*
 * Re-runs market selection for the current tab whenever the toggle button's selection changes; the
 * values and indexes passed in are not read.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.ToggleButtonWithClickEffect;

class TradeParamToggleListener implements ToggleButtonWithClickEffect.SelectionListener {
    final ConfigSetTradeParam activity;

    TradeParamToggleListener(ConfigSetTradeParam configSetTradeParam) {
        this.activity = configSetTradeParam;
    }

    public void onSelectionChanged(String[] values, int currentIndex, int previousIndex) {
        this.activity.selectMarket(this.activity.selectedIndex, true);
    }

}
