/*
 * Opens the online account-opening screen from the trading login page, always with is_topspeed
 * true and with an is_real flag derived from the clicked view.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;

class TopspeedOpenAccountClickListener implements View.OnClickListener {
    final TradingLoginActivity activity;

    TopspeedOpenAccountClickListener(TradingLoginActivity tradingLoginActivity) {
        this.activity = tradingLoginActivity;
    }

    @Override
    public void onClick(View v) {
        boolean _is_real;
        // is_real is true only when the view is not the fingerprint-layout entry and its text
        // equals topspeed_real; any other view passed here must be a TextView, or the cast throws.
        if (v.getId() == R.id.finger_topspeed_open_account || !this.activity.getString(R.string.topspeed_real).equals(((TextView) v).getText().toString())) {
            _is_real = false;
        } else {
            _is_real = true;
        }
        AppLogger.enqueueLog("Trade", "TradeLogin", "极速开户入口点击事件=" + _is_real);
        Intent intent = new Intent(this.activity, OpenAccountOnLineActivity.class);
        intent.putExtra("is_real", _is_real);
        intent.putExtra("is_topspeed", true);
        this.activity.startActivtyImpl(intent, false);
        this.activity.animationActivityGoNext();
    }
}
