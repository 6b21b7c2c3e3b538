/*
 * Opens ConfigSetTradeParam's input popup of type 1 over the root frame, anchored to the clicked
 * view.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

class TradeParamPopupClickListener implements View.OnClickListener {
    final ConfigSetTradeParam activity;

    TradeParamPopupClickListener(ConfigSetTradeParam configSetTradeParam) {
        this.activity = configSetTradeParam;
    }

    public void onClick(View view) {
        ConfigSetTradeParam.showInputPopup(this.activity, this.activity.rootFrame, 1, view, null);
    }

}
