/*
 * Title-bar click handler that moves the web view one step back in history, unless the host
 * listener vetoes code 0.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

/**
 * 标题栏后退点击监听
 */
class GoBackClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    GoBackClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View v) {
        if ((this.fragment.getActivity() instanceof WebViewFragment.WebViewListener) && !this.fragment.listener.btnClickListener(0)) { return; }
        // With no web view or no back history, the click does nothing; the activity stays open.
        if (this.fragment.webView != null && this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
        }
    }
}
