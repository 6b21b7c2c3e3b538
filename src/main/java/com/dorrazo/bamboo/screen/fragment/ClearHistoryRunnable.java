/*
 * Runnable that clears the web view's back and forward history through the client's fragment, so
 * the clear can be posted and run later.
 */
package com.dorrazo.bamboo.screen.fragment;

/**
 * 清空WebView的历史记录
 */
class ClearHistoryRunnable implements Runnable {

    final WebViewFragment.FragmentWebViewClient client;

    ClearHistoryRunnable(WebViewFragment.FragmentWebViewClient fragmentWebViewClient) {
        this.client = fragmentWebViewClient;
    }

    @Override
    public void run() {
        this.client.fragment.webView.clearHistory();
    }
}
