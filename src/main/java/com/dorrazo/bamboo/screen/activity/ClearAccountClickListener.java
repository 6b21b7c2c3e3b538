/*
 * On click, closes the account selection popup on the login screen and then clears the current
 * user's data, in that order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ClearAccountClickListener implements View.OnClickListener {
final TradingLoginActivity activity;

ClearAccountClickListener(TradingLoginActivity tradingLoginActivity) {
	this.activity = tradingLoginActivity;
}

@Override
public void onClick(View v) {
	activity.closeAccountSelectPop();
	activity.clearCurrUserData();
}
}
