/*
 * Dialog-button handler that only closes the dialog it is given; the activity passed to the
 * constructor is not stored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class AboutDialogDismissListener implements DialogButtonListener {
  AboutDialogDismissListener(DorrazoAboutActivity parent) {}

  @Override
  public void onButtonClick(View father, View son, int which, Dialog dialog) {
    dialog.dismiss();
  }
}
