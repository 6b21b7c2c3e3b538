package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 刷新超时后在主线程停止转动，记为刷新失败
 */
class RefreshHandler extends Handler {

    final DorrazoWalletActivity walletActivity;
    final DorrazoWalletAccountActivity accountActivity;

    RefreshHandler(DorrazoWalletActivity activity) {
        super(Looper.getMainLooper());
        this.walletActivity = activity;
        this.accountActivity = null;
    }

    RefreshHandler(DorrazoWalletAccountActivity activity) {
        super(Looper.getMainLooper());
        this.walletActivity = null;
        this.accountActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (walletActivity != null) {
            walletActivity.refreshResult = false;
            walletActivity.cancelProgressDialog("LOGIN_FAIL");
        } else {
            accountActivity.refreshResult = false;
            accountActivity.cancelProgressDialog("LOGIN_FAIL");
        }
    }
}
