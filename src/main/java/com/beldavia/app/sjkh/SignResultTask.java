package com.beldavia.app.sjkh;

/**
 * 把签名结果（状态码和签名）回传页面
 */
class SignResultTask implements Runnable {
    final SjkhMainActivity activity;
    final String callback;
    final String status;
    final String signature;

    SignResultTask(SjkhMainActivity activity, String callback, String status, String signature) {
        this.activity = activity;
        this.callback = callback;
        this.status = status;
        this.signature = signature;
    }

    @Override
    public void run() {
        activity.evaluateScript(callback + "('" + status + "','" + signature + "')");
    }
}
