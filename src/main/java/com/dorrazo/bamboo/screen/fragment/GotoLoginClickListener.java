/*
 * Switches the hosting TradingLoginActivity to its password login fragment on click; the fragment
 * is used only to reach that activity.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class GotoLoginClickListener implements View.OnClickListener {
    final FingerprintLoginFragment fragment;

    GotoLoginClickListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((TradingLoginActivity) this.fragment.getActivity()).gotoTradingLoginFragment();
    }
}
