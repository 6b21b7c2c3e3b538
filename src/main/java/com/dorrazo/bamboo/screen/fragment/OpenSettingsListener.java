/*
 * Dialog button handler that marks fingerprint setup as pending on the fragment, opens the system
 * Settings screen and dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 打开系统设置的回调监听
 */
class OpenSettingsListener implements DialogButtonListener {

    final FingerprintLoginFragment fragment;

    OpenSettingsListener(FingerprintLoginFragment fingerprintLoginFragment) {
        this.fragment = fingerprintLoginFragment;
    }

    @Override
    public void onButtonClick(View v, View v1, int buttonIndex, Dialog mDialog) {
        this.fragment.fingerprintSetPending = true;
        // This generic action opens the top-level Settings screen, not a page for this app.
        Intent intent = new Intent("android.settings.SETTINGS");
        this.fragment.getActivity().startActivity(intent);
        mDialog.dismiss();
    }
}
