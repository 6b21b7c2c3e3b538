/*
 * Balance-query click handler: it forwards to the activity's own onClick with btn_query only while
 * txtBankMoney is empty, so a shown balance blocks repeat queries.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

//  查询余额监听事件
class TransferMoneyQueryClickListener implements View.OnClickListener {

    final TransferMoneyActivity activity;

    TransferMoneyQueryClickListener(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("".equals(activity.txtBankMoney.getText().toString()))
            activity.onClick(activity.btn_query);
    }

}
