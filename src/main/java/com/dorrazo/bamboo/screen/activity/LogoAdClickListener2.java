/*
 * On a click of the login screen's logo ad, records an ad statistic and then calls the activity's
 * goToDFKH.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;

class LogoAdClickListener2 implements View.OnClickListener {
    final TradingLoginActivity activity;
    final LogoADInfoJson adInfo;

    LogoAdClickListener2(TradingLoginActivity activity, LogoADInfoJson adInfo) {
        this.activity = activity;
        this.adInfo = adInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The time is passed in whole seconds, so 5500 ms becomes 5. adInfo has to be non-null
        // because its ad ID is read here.
        TradeUtils.sendAdStatistic(3, this.adInfo.getAdID(), 2, (int) (System.currentTimeMillis() / 1000));
        this.activity.goToDFKH();
    }
}
