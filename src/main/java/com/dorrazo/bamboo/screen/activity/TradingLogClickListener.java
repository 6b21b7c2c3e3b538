/*
 * Starts a trading log query on click unless the list is refreshing, loading, or isInquireFlag is
 * set; in those cases it shows the loading message for 2000 ms.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

class TradingLogClickListener implements View.OnClickListener {
    final TradingLogActivity activity;

    TradingLogClickListener(TradingLogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!this.activity.tradinglogListView.isRefreshing() && !this.activity.tradinglogListView.isLoading() && !this.activity.isInquireFlag) {
            this.activity.LogInquire();
        } else {
            this.activity.showMyCusttomToast(this.activity.getString(R.string.trade_loading_msg), 2000);
        }
    }
}
