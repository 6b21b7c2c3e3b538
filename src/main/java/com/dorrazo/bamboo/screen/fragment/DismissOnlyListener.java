/*
 * Dialog button handler that does nothing but dismiss the dialog it was clicked in; the
 * constructor argument is ignored.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 仅关闭对话框
 */
class DismissOnlyListener implements DialogButtonListener {

    DismissOnlyListener(FingerprintLoginFragment fingerprintLoginFragment) {
    }

    @Override
    public void onButtonClick(View v, View v1, int buttonIndex, Dialog mDialog) {
        mDialog.dismiss();
    }
}
