/*
 * Switches the login screen to fingerprint login. An open keyboard popup is dismissed first so it
 * does not stay on screen, then the hosting TradingLoginActivity changes the fragment.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

class FingerPrintClickListener implements View.OnClickListener {
    final TradingLoginFragment fragment;

    FingerPrintClickListener(TradingLoginFragment tradingLoginFragment) {
        this.fragment = tradingLoginFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PopupWindow popupWindow = this.fragment.dialog;
        // dialog stays null until the keyboard popup is first created on a touch of the password
        // field, hence the null check.
        if (popupWindow != null && popupWindow.isShowing()) {
            this.fragment.dialog.dismiss();
        }
        ((TradingLoginActivity) this.fragment.getActivity()).gotoFingerPrintLoginFragment();
    }
}
