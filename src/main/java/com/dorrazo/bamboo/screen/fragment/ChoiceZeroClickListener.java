/*
 * Click handler for one choice in a dialog: it reports file source 0 to the fragment and then
 * dismisses the dialog it was built with.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

class ChoiceZeroClickListener implements View.OnClickListener {
    final Dialog dialog;
    final WebViewFragment fragment;

    ChoiceZeroClickListener(WebViewFragment webViewFragment, Dialog dialog) {
        this.fragment = webViewFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onFileSourceChosen(0);
        this.dialog.dismiss();
    }
}
