/*
 * Throttled refresh for FundDetailsActivity: it requests fund data, then starts a 5000 ms loading
 * state and a 5000 ms task.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class FundDetailsRefreshListener implements View.OnClickListener {
    final FundDetailsActivity activity;

    FundDetailsRefreshListener(FundDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Refused while the button state is 1 or within 1500 ms of the static endTime; for
        // example, a tap 1200 ms after the last refresh only shows the toast.
        if (System.currentTimeMillis() - BankTransferConstants.endTime <= 1500L || this.activity.btn_refresh.getState() == 1) {
            this.activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refreshTooFrequent), 1500);
            return;
        }

        // The time is stamped before requesting, so the next tap is measured from now.
        BankTransferConstants.endTime = System.currentTimeMillis();
        this.activity.requestFund();
        this.activity.btn_refresh.setLoading(1, 5000);
        this.activity.startTask(5000);
    }
}
