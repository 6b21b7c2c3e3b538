/*
 * Dialog button handler for the about screen whose only action is to dismiss the dialog; the
 * activity passed in is not stored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class DorrazoAboutDialogCallback implements DialogButtonListener {
    DorrazoAboutDialogCallback(DorrazoAboutActivity weHuaAboutActivity) {
    }

    @Override
    public void onDialogClick(View clickView, View checkView, int which, Dialog newDialog) {
        newDialog.dismiss();
    }
}
