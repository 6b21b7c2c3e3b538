/*
 * Click handler for the two input fields of the exchange fund-transfer screen. It opens the
 * activity's input method that matches each field.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

class TransferFieldClickListener implements View.OnClickListener {
    final TransferHKEXFundsActivity activity;

    TransferFieldClickListener(TransferHKEXFundsActivity transferHKEXFundsActivity) {
        this.activity = transferHKEXFundsActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The currency field is highlighted and opens input mode 13 with currencyClickListener
            // to receive the pick.
            case R.id.edit_transferhkex_currencyCode:
                this.activity.currencyCodeEdit.setBackgroundResource(this.activity.currencyBgSelect);
                this.activity.showInputMethod(13, this.activity.currencyCodeEdit, null, this.activity.currencyClickListener);
                return;
            case R.id.edit_transferhkex_money:
                // The amount field opens input mode 1 with no extra listener, and any other view
                // id is ignored.
                this.activity.showInputMethod(1, this.activity.transferMoneyEdit, null, null);
                return;
            default:
                return;
        }
    }
}
