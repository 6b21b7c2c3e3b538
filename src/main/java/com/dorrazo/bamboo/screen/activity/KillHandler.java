package com.dorrazo.bamboo.screen.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 引导页画廊点击或连续滑动后发来消息 1，结束引导页进入行情主界面
 */
class KillHandler extends Handler {
    final GuideImageActivity activity;

    KillHandler(GuideImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.killThis();
        }
    }
}
