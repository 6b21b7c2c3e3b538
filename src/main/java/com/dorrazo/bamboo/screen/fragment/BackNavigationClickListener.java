/*
 * Click handler for the web fragment's back button. It reloads content, lets the hosting
 * activity's listener veto the click, steps back in web history, or closes the activity with a
 * back animation.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.BaseActivity;

/**
 * 返回键监听
 */
class BackNavigationClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    BackNavigationClickListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onClick(View v) {
        // While the shared static flag is set, a click reloads content with a null argument and
        // does nothing else.
        if (WebViewFragment.clearHistoryOnReload) {
            this.fragment.loadContent(null);
            return;
        }

        // Only a host that implements the listener interface is asked; a false return for code 4
        // cancels the click.
        if ((this.fragment.getActivity() instanceof WebViewFragment.WebViewListener) && !this.fragment.listener.btnClickListener(4)) { return; }

        // Payment pages and keep-loading pages close the activity even when history exists; other
        // pages go back one entry.
        if (this.fragment.webView != null && (this.fragment.webView.canGoBack() || this.fragment.isPaymentPage || this.fragment.keepLoading)) {
        	if(this.fragment.isPaymentPage) {
        		this.fragment.getActivity().finish();
                if ((this.fragment.getActivity() instanceof BaseActivity)) ((BaseActivity) this.fragment.getActivity()).animationActivityGoBack();
        	}else if(this.fragment.keepLoading){
        		this.fragment.getActivity().finish();
                if ((this.fragment.getActivity() instanceof BaseActivity)) ((BaseActivity) this.fragment.getActivity()).animationActivityGoBack();
        	}else {
        		this.fragment.webView.goBack();
        	}
        } else {
            // With no web view, no history and neither flag set, the activity is finished.
            this.fragment.getActivity().finish();
            if ((this.fragment.getActivity() instanceof BaseActivity)) ((BaseActivity) this.fragment.getActivity()).animationActivityGoBack();
        }
    }
}
