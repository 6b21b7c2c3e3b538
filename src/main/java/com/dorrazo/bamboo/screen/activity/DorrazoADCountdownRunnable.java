/*
 * Background countdown for the ad page. Every 500 ms it lowers activity.adCountNum by 0.5 and
 * posts a message with what 1 and the truncated remaining value to the activity's handler. When
 * the count reaches zero it marks the countdown finished and closes the page with a fade, but only
 * if no web view is showing and the app is in the foreground.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Message;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;

class DorrazoADCountdownRunnable implements Runnable {

    final DorrazoADActivity activity;

    DorrazoADCountdownRunnable(DorrazoADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()// 广告倒计时（0.5秒一次）
    {
        activity.isCount = true;
        while (activity.adCountNum > 0) {

            // 耗时操作
            try {
                Thread.sleep(500);
                activity.adCountNum = activity.adCountNum - 0.5;
                Message msg = new Message();
                msg.what = 1;
                // Truncation makes each whole value appear twice: starting at 3, arg1 goes 2, 2,
                // 1, 1, 0, 0.
                msg.arg1 = (int) activity.adCountNum;
                activity.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        if (activity.adCountNum <= 0) {// 倒计时结束后关闭页面
            activity.isCountFinish = true;
            // If any of these hold, the page stays open and only isCountFinish records that the
            // time ran out.
            if (!activity.webViewIsShow && !activity.isSystemWebShowing && !AppForegroundUtil.isAppInBackground("dorrazoAD")) {
                activity.finish();
                activity.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
            }
        }
    }
}
