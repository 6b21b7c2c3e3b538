/*
 * Handles a tap on the account selector of the fingerprint login screen. With no saved accounts it
 * switches the activity to the password login fragment. Otherwise it lists the saved accounts plus
 * a "choose other account" entry and pauses fingerprint listening. In both cases the activity's
 * input popup is closed afterwards.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.ArrayList;

import app.common.log.AppLogger;

class AccountListClickListener implements View.OnClickListener {
    final FingerprintLoginFragment fragment;

    AccountListClickListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null list and an empty list are treated alike, and size() is only reached when the
        // list is non-null.
        if (this.fragment.accountList == null || this.fragment.accountList.size() <= 0) {
            AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，没有账号点击进入账号登录界面");
            ((TradingLoginActivity) this.fragment.getActivity()).gotoTradingLoginFragment();
        } else {
            AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，点击显示账号列表");
            // popupItems is rebuilt on each tap, so the extra entry is appended once rather than
            // once per tap, and it always sits last, at index accountList.size().
            this.fragment.popupItems = new ArrayList();
            this.fragment.popupItems.addAll(this.fragment.accountList);
            this.fragment.popupItems.add(this.fragment.getResources().getString(R.string.chooseOtherAccount));
            this.fragment.showAccounts(this.fragment.popupItems);
            this.fragment.stopFingerprintListening();
        }
        ((TradingLoginActivity) this.fragment.getActivity()).closeInputPopup();
    }
}
