package com.beldavia.app.sjkh;

import android.os.Build;

/**
 * 把手机型号、系统版本和渠道回传页面
 */
class SysInfoTask implements Runnable {
    final SjkhMainActivity.JsBridgeListener listener;

    SysInfoTask(SjkhMainActivity.JsBridgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.evaluateScript("getSysInfoCallBack('android','" + Build.MODEL + "','"
                + Build.VERSION.RELEASE + "','" + SjkhMainActivity.channel + "')");
    }
}
