/*
 * Click handler for the advert on the trading login screen. It opens OpenAccountActivity for
 * result with request code 1, passing the ad's click URL and flag plus the current account and its
 * trade channel id. It then plays a pop-up transition and sends an ad statistic.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;

import app.serverip.ServerIpSelector;

class TradingLoginOpenAccountClickListener implements View.OnClickListener {
	final TradingLoginActivity loginActivity;
	final LogoADInfoJson       adInfo;

	TradingLoginOpenAccountClickListener(TradingLoginActivity loginActivity, LogoADInfoJson adInfo) {
		this.loginActivity = loginActivity;
		this.adInfo = adInfo;
	}

	@Override
	public void onClick(View v) {
		String acc;
		// With fingerprint login the account comes from cidFinger, otherwise from the first entry
		// of iAccount.
		if (!loginActivity.TYPE_LOGIN_FINGER) {
			acc = loginActivity.iAccount.getFirst();
		} else {
			acc = loginActivity.cidFinger;
		}
		String accType = ServerIpSelector.getTradeChannelId(acc);
		Intent intent = new Intent(loginActivity, OpenAccountActivity.class);
		intent.putExtra("ACTIVITY_FLAG", loginActivity.ACTIVITY_FLAG);
		intent.putExtra("URL", adInfo.getClickUrl());
		intent.putExtra("isDorrazo", adInfo.getIsDorrazo());
		intent.putExtra("futureType", acc);
		intent.putExtra("accType", accType);
		intent.putExtra("ScreenOrientation", true);
		loginActivity.startActivityForResultImpl(intent, 1);
		loginActivity.animationPopupUp();
		TradingLoginActivity activityRef = loginActivity;
		// The timestamp is in whole seconds: 123456789 ms divided by 1000 gives 123456 before the
		// int cast.
		TradeUtils.sendAdStatistic(3, adInfo.getmId() , 2, (int) (System.currentTimeMillis() / 1000L));
	}
}
