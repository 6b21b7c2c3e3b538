/*
 * Click handler that hides the reload button and loads the fragment's recorded error URL, unless
 * the host listener vetoes code 5.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

/**
 * 重新加载页面的点击监听
 */
class ReloadClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    ReloadClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View v) {
        if ((this.fragment.getActivity() instanceof WebViewFragment.WebViewListener) && !this.fragment.listener.btnClickListener(5)) { return; }
        // An empty error URL leaves the button and the page as they are.
        if (!"".equals(this.fragment.errorUrl)) {
            this.fragment.reloadButton.setVisibility(View.GONE);
            this.fragment.webView.loadUrl(this.fragment.errorUrl);
        }
    }
}
