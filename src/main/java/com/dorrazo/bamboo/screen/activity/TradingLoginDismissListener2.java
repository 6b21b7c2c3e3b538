/*
 * Starts fingerprint recognition on the login activity as soon as the attached dialog is
 * dismissed, whatever caused the dismissal.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.DialogInterface;

/** TradingLoginActivity: 对话框关闭后启动指纹识别 */
class TradingLoginDismissListener2 implements DialogInterface.OnDismissListener {
    final TradingLoginActivity activity;

    TradingLoginDismissListener2(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.startFingerPringt();
    }
}
