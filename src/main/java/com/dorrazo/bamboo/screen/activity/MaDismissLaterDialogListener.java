/*
 * Later button handler for a dialog raised from the bill inquiry item click. It only dismisses the
 * dialog and logs the click, and it keeps no reference to the listener passed in.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class MaDismissLaterDialogListener implements DialogButtonListener {
  MaDismissLaterDialogListener(final BillInquiryItemClickListener listener) {
  }

  @Override
  public void onClick(View v, View editText, int checkBox, Dialog dialog) {
    dialog.dismiss();
    AppLogger.enqueueLog("Trade", "Bills", "点击稍后再说按钮");
  }
}
