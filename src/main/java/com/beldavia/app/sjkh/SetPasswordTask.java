package com.beldavia.app.sjkh;

/**
 * 把设置证书密码的结果回传页面
 */
class SetPasswordTask implements Runnable {
    final SjkhMainActivity activity;
    final String callback;
    final String result;

    SetPasswordTask(SjkhMainActivity activity, String callback, String result) {
        this.activity = activity;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        activity.evaluateScript(callback + "('" + result + "')");
    }
}
