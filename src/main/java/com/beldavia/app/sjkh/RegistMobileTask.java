package com.beldavia.app.sjkh;

/**
 * 把注册手机号回传页面
 */
class RegistMobileTask implements Runnable {
    final SjkhMainActivity.JsBridgeListener listener;

    RegistMobileTask(SjkhMainActivity.JsBridgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.evaluateScript("getRegistMobileNoCallBack('" + SjkhMainActivity.mobileNo + "')");
    }
}
