/*
 * Dialog button handler that switches the hosting activity to its trading login fragment and then
 * dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

/**
 * 跳转到交易登录界面并关闭对话框
 */
class GotoLoginOnCancelListener implements DialogButtonListener {

    final FingerprintLoginFragment fragment;

    GotoLoginOnCancelListener(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override
    public void onButtonClick(View v, View v1, int buttonIndex, Dialog mDialog) {
        ((TradingLoginActivity) this.fragment.getActivity()).gotoTradingLoginFragment();
        // The activity is cast without a check, so the fragment must be hosted by a
        // TradingLoginActivity; the dismiss runs after the switch.
        mDialog.dismiss();
    }
}
