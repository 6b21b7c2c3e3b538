package com.beldavia.app.sjkh;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 启动画面：-100 渐显一步；102 渐显完成后换成开户网页
 */
class FadeHandler extends Handler {
    final SjkhMainActivity activity;

    FadeHandler(SjkhMainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void handleMessage(Message msg) {
        if (msg.what == -100) {
            activity.fadeIn();
            activity.splashImage.setAlpha(activity.fadeAlpha);
        } else if (msg.what == 102) {
            if (activity.fadeDone) {
                activity.setContentView(activity.webView);
            } else {
                sendEmptyMessageDelayed(102, 100);
            }
        }
    }
}
