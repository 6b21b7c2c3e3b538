package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.R;

import java.util.TimerTask;

/**
 * 刷新资金 10 秒仍无结果：关掉进度框并提示刷新失败。在计时线程上触发，界面操作转回主线程。
 */
class RefreshTimeoutTask extends TimerTask {
    final FundsSumActivity activity;

    RefreshTimeoutTask(FundsSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.cancelProgressDialog();
                activity.showMyCusttomToast(activity.getString(R.string.refresh_fail), 2000);
            }
        });
    }
}
