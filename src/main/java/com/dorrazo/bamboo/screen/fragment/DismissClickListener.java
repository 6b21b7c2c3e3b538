/*
 * Click handler that dismisses the dialog given at construction and does nothing else.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener(WebViewFragment webViewFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
