package com.beldavia.app.sjkh;

/**
 * 把证书检测结果回传页面
 */
class CheckSnTask implements Runnable {
    final SjkhMainActivity activity;
    final String callback;
    final String result;

    CheckSnTask(SjkhMainActivity activity, String callback, String result) {
        this.activity = activity;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        activity.evaluateScript(callback + "('" + result + "')");
    }
}
