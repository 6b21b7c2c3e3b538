/*
 * Closes the dialog when its button is pressed. The MarketOptionActivity passed to the constructor
 * is ignored and not stored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

/** MarketOptionActivity: 点击按钮关闭对话框 */
class DialogDismissListener2 implements DialogButtonListener {

    DialogDismissListener2(MarketOptionActivity activity) {
    }

    @Override
    public void onDialogClick(View arg0, View arg1, int arg2, Dialog dialog) {
        dialog.dismiss();
    }
}
