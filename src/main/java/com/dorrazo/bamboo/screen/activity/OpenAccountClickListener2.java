/*
 * Opens the account-opening screen from an advert. It passes the caller's activity flag, a fixed
 * page address and the advert's isDorrazo value, plus fixed futureType, account type and
 * orientation extras. After starting it, the listener plays the popup-up transition. It then
 * reports an advert statistic stamped with the current time in whole seconds, e.g.
 * 1,700,000,000,500 ms becomes 1,700,000,000.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class OpenAccountClickListener2 implements View.OnClickListener {
	final NewAgencyActivity activity;
	OpenAccountClickListener2(NewAgencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 开户页面
		Intent intent = new Intent(activity,
				OpenAccountActivity.class);
		intent.putExtra("ACTIVITY_FLAG",
				activity.ACTIVITY_FLAG);
		intent.putExtra("URL", "https://open.account.example/popwin/w/mobile/mobile.html");
		// currentADInfo must be set before the click: both getIsDorrazo here and getmId for the
		// statistic read from it.
		intent.putExtra("isDorrazo",activity.currentADInfo.getIsDorrazo());
		intent.putExtra("futureType", "-9");
		intent.putExtra("accType", "");
		intent.putExtra("ScreenOrientation",true);
		activity.startActivtyImpl(intent, false);
		activity.animationPopupUp();
		//广告点击统计
		TradeUtils.sendAdStatistic(3,activity.currentADInfo.getmId(),2, (int) (System.currentTimeMillis() / 1000L));
	}
}
