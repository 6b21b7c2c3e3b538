/*
 * A dialog button callback that only dismisses the dialog it receives; it ignores the views and
 * the button index, and it does not store the activity passed in.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/**
 * 功能 : 关闭对话框监听
 */

class DialogDismissCallback2 implements DialogButtonListener {

    DialogDismissCallback2(ManageZiXuanContractsActivity activity) {
    }

    @Override
    public void onButtonClick(View v, View which, int buttonIndex, Dialog getobj) {
        getobj.dismiss();
    }
}
