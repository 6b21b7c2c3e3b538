/*
 * Handles the login screen's back button by closing the fragment's popup if it is open, then
 * asking the hosting TradingLoginActivity to go back to the contract screen.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class BackButtonClickListener implements View.OnClickListener {
    final TradingLoginFragment fragment;

    BackButtonClickListener(TradingLoginFragment tradingLoginFragment) {
        this.fragment = tradingLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppUtils.appendObjectAndSuffix(AppUtils.newStringBuilder("Command|"), this.fragment.tag, "_SB");
        // Any exception from the popup check, such as a null dialog before the keyboard popup has
        // been created, is swallowed so the back navigation still runs.
        try {
            if (this.fragment.dialog.isShowing()) {
                this.fragment.dialog.dismiss();
            }
        } catch (Exception unused) {
        }
        ((TradingLoginActivity) this.fragment.getActivity()).backToContract("backBtnOnClick");
    }
}
