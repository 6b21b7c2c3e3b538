/*
 * Key listener that, on release of the back key, asks the owning web fragment to bind its back-key
 * handling, and returns false so the event stays unconsumed and other handlers still see it.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键的监听回调
 */
class BackKeyListener implements View.OnKeyListener {

    final WebViewFragment fragment;

    BackKeyListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.fragment.bindBackKeyListener();
        }
        return false;
    }
}
