/*
 * Forwards a click to the hosting TradingLoginActivity's zhongyiTimeoutClick with argument 0. The
 * clicked view is ignored, and the host must be a TradingLoginActivity or the cast fails.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class ZhongyiTimeoutClickListener implements View.OnClickListener {
    final TradingLoginFragment fragment;

    ZhongyiTimeoutClickListener(TradingLoginFragment tradingLoginFragment) {
        this.fragment = tradingLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((TradingLoginActivity) this.fragment.getActivity()).zhongyiTimeoutClick(0);
    }
}
