/*
 * Handles the back button of the fingerprint login screen. It logs a command entry tagged with the
 * fragment's tradeFlag, then asks the hosting TradingLoginActivity to return to the contract
 * screen.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import app.draw.util.common.AppUtils;

class BackClickListener implements View.OnClickListener {
    final FingerprintLoginFragment fragment;

    BackClickListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.fragment.tradeFlag, "_SB", "Command|"), this.fragment.tradeFlag, "_SB");
        ((TradingLoginActivity) this.fragment.getActivity()).backToContract("backBtnOnClick");
    }
}
