/*
 * Dialog button handler for the About screen that only dismisses the dialog passed to onConfirm,
 * whatever button index arrives.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class AboutDialogCloseListener implements DialogButtonListener {
AboutDialogCloseListener(DorrazoAboutActivity dorrazoAboutActivity) {
}

@Override
public void onConfirm(View parent, View view, int which, Dialog dialog) {
	dialog.dismiss();
}
}
