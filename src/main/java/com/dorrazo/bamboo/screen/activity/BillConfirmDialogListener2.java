/*
 * Dialog button handler for the bill inquiry confirmation that closes the dialog and then queues a
 * Trade/Bills log entry recording the confirm click.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;

class BillConfirmDialogListener2 implements DialogButtonListener {
    BillConfirmDialogListener2(BillInquiryActivity activity) {
    }

    @Override
    public void onConfirm(View btn1, View btn2, int which, Dialog dialog) {
        dialog.dismiss();
        AppLogger.enqueueLog("Trade", "Bills", "账单确认结果：点击确认");
    }
}
