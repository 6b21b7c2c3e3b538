/*
 * On click, hides the soft keyboard for the password field when an input method manager is
 * available, then reports a timeout click with argument 1 to the hosting activity.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class TimeoutClickListener implements View.OnClickListener {
    final FingerprintLoginFragment fragment;

    TimeoutClickListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.inputMethodManager != null) {
            this.fragment.inputMethodManager.hideSoftInputFromWindow(this.fragment.passwordEdit.getWindowToken(), 0);
        }
        ((TradingLoginActivity) this.fragment.getActivity()).zhongyiTimeoutClick(1);
    }
}
