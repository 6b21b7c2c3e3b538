/*
 * Click listener that dials the phone number given at construction through TradeUtils.dialNumber,
 * using the context BambooTradingService last recorded.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class LinkClickListener implements View.OnClickListener {
    final String phoneNumber;

    LinkClickListener(BambooDorrazoService dorrazoService, String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        TradeUtils.dialNumber(BambooTradingService.currentContext, this.phoneNumber);
    }
}
