/*
 * Confirm handler for the transfer password dialog. It reads both password fields from the
 * activity's view holder and rejects empty input, or input longer than 17 characters, with a
 * toast. When both values pass AppUtils.isLegalPassword, it requests the transfer and dismisses
 * the dialog. When the current trading code is "416", all checks on the first field are skipped.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.dialog.DialogButtonListener;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;

class TransferPasswordConfirmListener3 implements DialogButtonListener {

    final TransferPassDialogTask owner;

    TransferPasswordConfirmListener3(TransferPassDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(View view, View thisDialog, int which, Dialog editDialog) {
        String pass1 = owner.activity.viewHolder.pass1.getText().toString();
        String pass2 = owner.activity.viewHolder.pass2.getText().toString();// 获取输入框的密码

        // With code "416", an empty first field is accepted, but an empty second field still shows
        // the toast.
        if (("416".equals(TraderManager.currentTradingCode) ? false : pass1.equals("")) || pass2.equals("")) {// 判断
            // 密码框是否为空

            owner.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pwd_cannot_null), 2000);

            return;
        }
        // A length of 17 passes and 18 fails. The message is built from the resource text, the
        // number 17 and the unit text.
        if ((("416".equals(TraderManager.currentTradingCode) ? false : pass1.length() > 17) || pass2.length() > 17)) {
            owner.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pwd_length_lessThan_equal) + 17 + MyApplication.getAppContext().getResources().getString(R.string.bite),
                    2000);
            return;
        }

        // If either checked value fails isLegalPassword, no transfer is sent and the dialog stays
        // open.
        if (("416".equals(TraderManager.currentTradingCode) ? true : AppUtils.isLegalPassword(owner.activity.getApplicationContext(), pass1)) && AppUtils.isLegalPassword(owner.activity.getApplicationContext(), pass2)) {
            owner.activity.reqTransfer(2, owner.activity.viewHolder.txtMoney);// 进行转账
            // 移除对话框
            editDialog.dismiss();
        }
    }
}
