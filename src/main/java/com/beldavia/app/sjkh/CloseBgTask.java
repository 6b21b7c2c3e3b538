package com.beldavia.app.sjkh;

/**
 * 页面就绪后关闭启动画面
 */
class CloseBgTask implements Runnable {
    final SjkhMainActivity.JsBridgeListener listener;

    CloseBgTask(SjkhMainActivity.JsBridgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.closeSplash();
    }
}
