/*
 * Confirm callback for the transfer password dialog. It reads two password fields from the
 * activity's view holder through the task it was built with. It checks them for emptiness, length
 * and legality in that order, and only when all checks pass does it request a transfer of the
 * entered amount and close the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.trade.login.TraderManager;
import app.dialog.DialogButtonListener;

/*
 * 出入金密码对话框，点击确定按钮
 */
class TransferPasswordConfirmListener2 implements DialogButtonListener {
    final ShowPassDialogTask holder;

    TransferPasswordConfirmListener2(ShowPassDialogTask task) {
        this.holder = task;
    }

    @Override
    public void onConfirm(View view, View btn, int type, Dialog dialog) {
        String string = holder.activity.viewHolder.pass1.getText().toString();
        String string2 = holder.activity.viewHolder.pass2.getText().toString();
        // Under trading code 416 the first field is not checked for emptiness, length or legality;
        // the second field is checked in every case. If a required field is empty, a toast shows
        // for 2000 ms and the dialog stays open.
        if ((
                !"416".equals(TraderManager.currentTradingCode) && string.equals(""))
                ||

                string2.equals("")) {
            holder.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pwd_cannot_null), 2000);
        } else if ((!"416".equals(TraderManager.currentTradingCode) && string.length() > 17) || string2.length() > 17) {
            holder.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.pwd_length_lessThan_equal) + 17 + MyApplication.getAppContext().getResources().getString(R.string.bite), 2000);
        } else if ((
                "416".equals(TraderManager.currentTradingCode) ||
                        AppUtils.isLegalPassword(holder.activity.getApplicationContext(), string)) && AppUtils.isLegalPassword(holder.activity.getApplicationContext(), string2)) {
            // When isLegalPassword rejects a checked field, this method shows nothing and the
            // dialog stays open.
            holder.activity.reqTransfer(1, holder.activity.viewHolder.txtMoney);
            dialog.dismiss();
        }
    }
}
