/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the fragment passed to
 * the constructor is ignored and not stored.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 仅关闭对话框
 */
class CloseDialogListener implements DialogButtonListener{

    CloseDialogListener(FingerprintLoginFragment fingerprintLoginFragment) {

    }

    @Override
    public void onButtonClick(View contentView, View view, int buttonIndex, Dialog mDialog) {
        mDialog.dismiss();
    }
}
