/*
 * Dismisses the dialog on any button press. The constructor ignores the settings activity it
 * receives, so nothing else happens.
 */
package com.dorrazo.bamboo.sets;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;

class ConfigSettingDialogListener implements DialogButtonListener {
  ConfigSettingDialogListener(ConfigSettingActivity activity) {
  }

  @Override
  public void onButtonClick(View button1, View button2, int position, Dialog dialog) {
    dialog.dismiss();
  }
}
