/*
 * Handler that drives a seconds countdown on the fingerprint login fragment. Each matching message
 * decrements the fragment's counter and updates its label. A message with status 0 stops the
 * timer, shows a timeout message and switches the activity to the trading login fragment.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 倒计时的handler
 */
class CountdownHandler extends Handler {

    final FingerprintLoginFragment fragment;

    CountdownHandler(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        // Only messages with what equal to -1 and a bundle flag of 7 are handled; all others are
        // ignored.
        if (msg.what == -1 && bundle.getInt("myFlag") == 7) {
            if (bundle.getInt("myCountDownStatue") == 0) {
                // Clearing the timer makes the timeout path run once; a later status-0 message
                // finds no timer and does nothing.
                if (this.fragment.countDownTimer != null) {
                    this.fragment.countDownTimer.cancel();
                    this.fragment.countDownTimer = null;
                    this.fragment.countDownText.setText(AppUtils.newStringBuilder("0").append(MyApplication.getAppContext().getString(R.string.seconds)).toString());
                    this.fragment.showMessage(MyApplication.getAppContext().getString(R.string.fingerCheck_timeOut), 2000);
                    ((TradingLoginActivity) this.fragment.getActivity()).gotoTradingLoginFragment();
                }
                return;
            }
            // Any non-zero status counts one second down: 30 becomes 29, and the label shows "29"
            // followed by the seconds suffix.
            this.fragment.countDownSeconds--;
            this.fragment.countDownText.setText(String.valueOf(this.fragment.countDownSeconds) + MyApplication.getAppContext().getString(R.string.seconds));
        }
    }
}
