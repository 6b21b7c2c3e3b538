/*
 * Click handler for one choice in a dialog: it reports file source 1 to the fragment and then
 * dismisses the dialog it was built with.
 */
package com.dorrazo.bamboo.screen.fragment;

import android.app.Dialog;
import android.view.View;

class ChoiceOneClickListener implements View.OnClickListener {
    final Dialog dialog;
    final WebViewFragment fragment;

    ChoiceOneClickListener(WebViewFragment webViewFragment, Dialog dialog) {
        this.fragment = webViewFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onFileSourceChosen(1);
        this.dialog.dismiss();
    }
}
