/*
 * Click listener for the permission explanation dialog that closes the dialog and finishes the
 * image selection activity, without opening the settings page.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import android.view.View;

import app.ui.dialog.PermissionExplainDialog;

/**
 * dialog隐藏
 */
class ImageSelectDismissListener implements View.OnClickListener {

    final ImageSelectActivity activity;
    final PermissionExplainDialog dialog;

    ImageSelectDismissListener(ImageSelectActivity activity, PermissionExplainDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
