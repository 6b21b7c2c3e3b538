/*
 * Click handler for the login screen's logo ad: it reports a click statistic for that ad and then
 * calls the activity's askHTKH.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class LogoAdClickListener implements View.OnClickListener {
    final TradingLoginActivity activity;
    final LogoADInfoJson logoAd;

    LogoAdClickListener(TradingLoginActivity tradingLoginActivity, LogoADInfoJson logoADInfoJson) {
        this.activity = tradingLoginActivity;
        this.logoAd = logoADInfoJson;
    }

    public void onClick(View v) {
        // The timestamp is whole seconds since the epoch, cast to int.
        TradeUtils.sendAdStatistic(3, this.logoAd.getmId(), 2, (int) (System.currentTimeMillis() / 1000));
        this.activity.askHTKH();
    }
}
