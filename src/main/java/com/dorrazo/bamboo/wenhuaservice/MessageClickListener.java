/*
 * Click handler that passes its stored message text to TradeUtils.dialNumber, using the trading
 * service's current context, whenever its view is tapped.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

final class MessageClickListener implements View.OnClickListener {

    final String message;

    MessageClickListener(String message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        TradeUtils.dialNumber(BambooTradingService.currentContext, message);
    }
}
