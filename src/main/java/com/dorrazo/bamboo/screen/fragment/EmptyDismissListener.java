/*
 * Dismiss listener with an empty callback; it keeps no reference to the fragment it is built with.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.content.DialogInterface;

/**
 * 关闭时不做处理的空监听
 */
class EmptyDismissListener implements DialogInterface.OnDismissListener {

    EmptyDismissListener(WebViewFragment webViewFragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
