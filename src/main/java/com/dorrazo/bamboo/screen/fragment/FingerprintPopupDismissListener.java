/*
 * When the account popup closes, this logs the event, clears the fragment's popup reference and
 * restarts the fingerprint availability check with the fragment's handler.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.widget.PopupWindow;

import app.common.log.AppLogger;

/**
 * 指纹登录，账号窗口关闭回调监听
 */
class FingerprintPopupDismissListener implements PopupWindow.OnDismissListener {

    final FingerprintLoginFragment fragment;

    FingerprintPopupDismissListener(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override
    public void onDismiss() {
        AppLogger.enqueueLog("Trade", "TradeLogin", "指纹登录界面，账号Pop关闭");
        // With the reference null, later checks treat the account popup as closed.
        this.fragment.accountPopup = null;
        this.fragment.checkFingerprintAvailable(this.fragment.fingerprintHandler);
    }
}
