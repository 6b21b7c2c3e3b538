/*
 * Click handler that closes the account-selection popup on the login activity it was built with,
 * by calling closeAccountSelectPop.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class AccountSelectCloseListener implements View.OnClickListener {
    final TradingLoginActivity activity;

    AccountSelectCloseListener(TradingLoginActivity tradingLoginActivity) {
        this.activity = tradingLoginActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeAccountSelectPop();
    }
}
