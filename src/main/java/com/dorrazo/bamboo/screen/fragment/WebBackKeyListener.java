/*
 * Key listener that consumes each back-key release on the web view. It reloads content with a null
 * argument when the static reload flag is set.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键的监听回调
 */
class WebBackKeyListener implements View.OnKeyListener {

    final WebViewFragment fragment;

    WebBackKeyListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (WebViewFragment.clearHistoryOnReload) {
                this.fragment.loadContent(null);
            }
            // The release is consumed even when the flag is clear, so the back key then does
            // nothing.
            return true;
        }
        return false;
    }
}
