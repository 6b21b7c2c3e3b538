/*
 * Click handler that first closes the account-select popup on TradingLoginActivity, then starts
 * agency selection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class AgencySelectClickListener implements View.OnClickListener {
    final TradingLoginActivity activity;

    AgencySelectClickListener(TradingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAccountSelectPop();
        activity.startSelecteAgency();
    }
}
