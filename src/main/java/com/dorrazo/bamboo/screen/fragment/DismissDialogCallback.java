/*
 * Dialog button callback that dismisses whatever dialog the button event passes in, without
 * looking at the views or the index.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DismissDialogCallback implements DialogButtonListener {
    DismissDialogCallback(WebViewFragment webViewFragment) {
    }

    @Override
    public void onButtonClick(View view, View view2, int i, Dialog dialog) {
        dialog.dismiss();
    }
}
