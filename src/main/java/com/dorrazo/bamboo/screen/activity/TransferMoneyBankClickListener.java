/*
 * Click handler that opens the activity's bank selection popup.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

// 点击银行
class TransferMoneyBankClickListener implements View.OnClickListener {

    final TransferMoneyActivity activity;

    TransferMoneyBankClickListener(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {// 监听事件
        activity.showBankSelPopup();
    }
}
