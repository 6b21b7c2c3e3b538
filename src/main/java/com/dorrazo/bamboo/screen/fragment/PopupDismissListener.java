/*
 * When the dialog closes, this hides the custom keyboard if it is showing. It restarts the
 * fingerprint check unless the account popup is still open.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.content.DialogInterface;
import android.widget.ListPopupWindow;

/**
 * 对话框关闭的回调监听
 */
class PopupDismissListener implements DialogInterface.OnDismissListener {

    final FingerprintLoginFragment fragment;

    PopupDismissListener(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.fragment.keyboardPopup != null && this.fragment.keyboardPopup.isShowing()) {
            this.fragment.keyboardPopup.dismiss();
        }
        // A null account popup counts as closed, so the check runs; a non-null one is cast to
        // ListPopupWindow.
        if (this.fragment.accountPopup == null || !((ListPopupWindow) this.fragment.accountPopup).isShowing()) {
            this.fragment.checkFingerprintAvailable(this.fragment.fingerprintHandler);
        }
    }
}
