package com.beldavia.app.sjkh;

/**
 * 通知页面证书已保存
 */
class SaveCertCallbackTask implements Runnable {
    final SjkhMainActivity activity;

    SaveCertCallbackTask(SjkhMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.evaluateScript("APP_cert.saveCertCallBack('0')");
    }
}
