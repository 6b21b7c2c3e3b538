/*
 * Cancel-button callback for a file chooser dialog. It closes the dialog, then answers each
 * pending upload callback on the fragment with null and clears the field. The page's file request
 * therefore ends with no file, and a later chooser starts with no stale callback.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class FileChooserCancelCallback implements DialogButtonListener {
    final WebViewFragment fragment;

    FileChooserCancelCallback(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
        if (this.fragment.uploadCallback != null) {
            this.fragment.uploadCallback.onReceiveValue(null);
            this.fragment.uploadCallback = null;
        }
        if (this.fragment.uploadCallbackArray != null) {
            this.fragment.uploadCallbackArray.onReceiveValue(null);
            this.fragment.uploadCallbackArray = null;
        }
    }
}
