/*
 * Confirm-button handler for a dialog on the condition-loss modify screen. It hides the soft
 * keyboard, sends request 39 with the captured bundle through requestLossOperate, and then
 * dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.dialog.DialogButtonListener;

class CondiLoseModConfirmDialogListener implements DialogButtonListener {
  final CondiLoseModActivity activity;
  final Bundle bundle;

  CondiLoseModConfirmDialogListener(final CondiLoseModActivity activity, final Bundle bundle) {
    this.activity = activity;
    this.bundle = bundle;
  }

  @Override
  public void onClick(View v, View editText, int checkBox, Dialog dialog) {
    activity.dismissInputMethod();
    activity.requestLossOperate(39, bundle);
    dialog.dismiss();
  }
}
