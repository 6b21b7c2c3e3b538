package com.beldavia.app.sjkh;

/**
 * 在主线程执行页面脚本（javascript:...）
 */
class JsEvalTask implements Runnable {
    final SjkhMainActivity activity;
    final StringBuffer script;

    JsEvalTask(SjkhMainActivity activity, StringBuffer script) {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(script.toString());
    }
}
