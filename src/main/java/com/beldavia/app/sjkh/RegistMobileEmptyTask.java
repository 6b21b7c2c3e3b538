package com.beldavia.app.sjkh;

/**
 * 没有注册手机号时回传空值
 */
class RegistMobileEmptyTask implements Runnable {
    final SjkhMainActivity.JsBridgeListener listener;

    RegistMobileEmptyTask(SjkhMainActivity.JsBridgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.evaluateScript("getRegistMobileNoCallBack('')");
    }
}
