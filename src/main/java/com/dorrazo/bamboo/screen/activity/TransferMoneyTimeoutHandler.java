/*
 * Handler for the transfer-money screen's login timeout. On message 0 it cancels the progress
 * dialog and shows a two-button dialog reporting that the seat login timed out.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.R;

class TransferMoneyTimeoutHandler extends Handler {
  final TransferMoneyActivity activity;

  TransferMoneyTimeoutHandler(final TransferMoneyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages with any other what value are ignored.
    if (msg.what == 0) {
      activity.cancelProgressDialog();
      // The cancel button gets a ShutdownConfirmListener and the keep-login button gets a
      // StartTradingServiceDialogListener. Both are built with this handler.
      CustomDepthDialog customDepthDialog = CustomDepthDialog.createTextDialogWithTwoButtons(
              (Context) activity, activity.getResources().getString(R.string.custom_dialog_commontitle),
              (CharSequence) "银期席位登录超时",
              1, activity.getResources().getString(R.string.textCancel),
              activity.getResources().getString(R.string.keep_login),
              (DialogButtonListener) new ShutdownConfirmListener(this),
              (DialogButtonListener) new StartTradingServiceDialogListener(this));
      customDepthDialog.showWithDepth();

    }
  }
}
