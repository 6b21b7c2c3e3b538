/*
 * Title-bar click handler that moves the web view one step forward in history, unless the host
 * listener vetoes code 1.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

/**
 * 标题栏前进的点击回调
 */
class GoForwardClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    GoForwardClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View v) {
        if ((this.fragment.getActivity() instanceof WebViewFragment.WebViewListener) && !this.fragment.listener.btnClickListener(1)) { return; }
        // With no web view or no forward history, the click does nothing.
        if (this.fragment.webView != null && this.fragment.webView.canGoForward()) {
            this.fragment.webView.goForward();
        }
    }
}
