package com.beldavia.app.sjkh;

/**
 * 把本地开户组件版本回传页面，由页面比较是否需要升级
 */
class CheckVersionTask implements Runnable {
    final SjkhMainActivity activity;
    final String version;

    CheckVersionTask(SjkhMainActivity activity, String version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void run() {
        activity.evaluateScript("APP_version.checkVersionCallBack('" + version + "','20200301')");
    }
}
