/*
 * Dialog key listener that lets the back key close the fragment's custom keyboard popup first. It
 * consumes the key only when a showing popup was dismissed.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * dialog返回按键监听
 */
class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final FingerprintLoginFragment fragment;

    DialogBackKeyListener(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any exception is swallowed and the key is left unconsumed, so the dialog handles it
        // normally.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && this.fragment.keyboardPopup != null && this.fragment.keyboardPopup.isShowing()) {
                this.fragment.keyboardPopup.dismiss();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
