package com.dorrazo.bamboo.wenhuaservice;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * Dials the stored string when clicked. The service argument is not kept.
 */
class LinkClickListener implements View.OnClickListener {
    final String url;

    LinkClickListener(BambooDorrazoService dorrazoService, String str) {
        this.url = str;
    }

    @Override
    public void onClick(View v) {
        TradeUtils.dialNumber(BambooTradingService.currentContext, this.url);
    }
}
