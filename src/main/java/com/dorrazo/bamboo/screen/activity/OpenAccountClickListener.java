/*
 * Opens the account-opening page when tapped, starting OpenAccountActivity for result with request
 * code 1. It passes the caller flag, a fixed page address, the ad's isDorrazo value, the first
 * account type, the channel id that ServerIpSelector resolves for that type, and a
 * screen-orientation flag. After the pop-up animation it reports an ad statistic.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;

class OpenAccountClickListener implements View.OnClickListener {
    final TradingLoginActivity activity;
    final LogoADInfoJson logoAdInfo;

    OpenAccountClickListener(TradingLoginActivity activity, LogoADInfoJson logoAdInfo) {
        this.activity = activity;
        this.logoAdInfo = logoAdInfo;
    }

    @Override
    public void onClick(View v) {
        String iAccount1 = activity.iAccount.getFirst();
        String accType = ServerIpSelector.getTradeChannelId(iAccount1);
        Intent intent = new Intent(activity, OpenAccountActivity.class);
        intent.putExtra("ACTIVITY_FLAG", activity.ACTIVITY_FLAG); //$NON-NLS$
        intent.putExtra("URL", "https://www.brokerage.example/popwin/w/openaccount/mobile.html"); //$NON-NLS$
        intent.putExtra("isDorrazo", logoAdInfo.getIsDorrazo()); //$NON-NLS$
        intent.putExtra("futureType", iAccount1); //$NON-NLS$
        intent.putExtra("accType", accType); //$NON-NLS$
        intent.putExtra("ScreenOrientation", true);
        activity.startActivityForResultImpl(intent, 1);
        activity.animationPopupUp();
        // The timestamp is whole seconds since the epoch, cast to int.
        TradeUtils.sendAdStatistic(3, logoAdInfo.getmId(), 2, (int) (System.currentTimeMillis() / 1000));
    }
}
