package com.dorrazo.bamboo.screen.activity;

import java.util.TimerTask;

/**
 * 刷新超时：交给页面的 Handler 在主线程停止刷新
 */
class RefreshTimerTask extends TimerTask {

    final DorrazoWalletActivity walletActivity;
    final DorrazoWalletAccountActivity accountActivity;

    RefreshTimerTask(DorrazoWalletActivity activity) {
        this.walletActivity = activity;
        this.accountActivity = null;
    }

    RefreshTimerTask(DorrazoWalletAccountActivity activity) {
        this.walletActivity = null;
        this.accountActivity = activity;
    }

    @Override
    public void run() {
        if (walletActivity != null) {
            walletActivity.mHandler.sendEmptyMessage(0);
        } else {
            accountActivity.mHandler.sendEmptyMessage(0);
        }
    }
}
