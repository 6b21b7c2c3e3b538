/*
 * Checks the two passwords typed into the transfer dialog before asking the activity to send the
 * transfer. The checks run in order and stop at the first failure: pass1 empty, pass2 empty,
 * either one longer than 17 characters, then AppUtils.isLegalPassword on each. Only when all of
 * them pass does it call reqTransfer(0, null) and close the dialog, so a rejected entry leaves the
 * dialog open.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import app.dialog.DialogButtonListener;

/**
 * 转账密码输入确认监听
 */
class TransferMoneyConfirmListener implements DialogButtonListener{

    final TransferMoneyActivity activity;

    TransferMoneyConfirmListener(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButtonClick(View itemView, View parentView, int position, Dialog dialog) {
        String pass1 = activity.viewHolder.pass1.getText().toString();
        String pass2 = activity.viewHolder.pass2.getText().toString();
        // A 17-character password passes and an 18-character one fails; the overflow message puts
        // 17 in place of the specail_1 placeholder.
        if(pass1.equals(""))
            activity.showMyCusttomToast(activity.getString(R.string.transferMoneyNullPassMoney), 2000);
        else if(pass2.equals(""))
            activity.showMyCusttomToast(activity.getString(R.string.transferMoneyNullPassBank), 2000);
        else if(pass1.length()>17)
            activity.showMyCusttomToast(activity.getString(R.string.tradeLoginPasswordOverflow).replace(activity.getString(R.string.specail_1), 17+""), 2000);
        else if(pass2.length()>17)
            activity.showMyCusttomToast(activity.getString(R.string.tradeLoginPasswordOverflow).replace(activity.getString(R.string.specail_1), 17+""), 2000);
        else {
            if (!AppUtils.isLegalPassword(activity.getApplicationContext(), pass1)) {
                return;
            }
            if (!AppUtils.isLegalPassword(activity.getApplicationContext(), pass2)) {
                return;
            }
            //请求银行
            activity.reqTransfer(0, null);
            // The dialog is closed only after the request has been issued, and only on this path.
            dialog.dismiss();
        }
    }
}
