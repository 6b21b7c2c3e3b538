/*
 * Dismiss listener for the file chooser dialog. Only when the fragment's storageGranted flag is
 * set does it answer any pending upload callbacks with null and clear them; otherwise they stay
 * pending. Nulling each field stops this listener from answering the same callback twice.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.content.DialogInterface;

class FileChooserDismissListener implements DialogInterface.OnDismissListener {

    final WebViewFragment fragment;

    FileChooserDismissListener(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.fragment.storageGranted) {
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
}
