package com.beldavia.app.sjkh;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载时显示等待框，加载完成后隐藏
 */
class SjkhWebChromeClient extends WebChromeClient {
    final SjkhMainActivity activity;

    SjkhWebChromeClient(SjkhMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            activity.hideProgress();
        } else if (activity.fadeDone) {
            activity.showProgress("正在加载，请稍等...");
        }
        super.onProgressChanged(view, newProgress);
    }
}
