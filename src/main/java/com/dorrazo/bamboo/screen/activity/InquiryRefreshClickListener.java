/*
 * Refreshes the inquiry list unless the refresh button is already in loading state 1. It logs the
 * command, shows loading for 5000 ms, requests the list and records usage counter 47.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;

class InquiryRefreshClickListener implements View.OnClickListener {

    final OptionInquiryListActivity activity;

    InquiryRefreshClickListener(OptionInquiryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.btn_fresh.getState() != 1) {
            AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CRTR", "Command|"), this.activity.ACTIVITY_FLAG, "_CRTR");
            this.activity.btn_fresh.setLoading(1, 5000);
            this.activity.requestInquiryList();
            TradeConditionSync.logFuncTimes(47);
        }
    }
}
