/*
 * Dialog button handler that dismisses the CustomDepthDialog given to its constructor, not the
 * dialog passed to the callback. Button position and views are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

class DialogDismissClickListener implements DialogButtonListener {

    final CustomDepthDialog dialog;

    DialogDismissClickListener(BaseListActivity activity,CustomDepthDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(View arg0, View arg1, int arg2,
            Dialog dialog) {
        this.dialog.dismiss();
    }
}
