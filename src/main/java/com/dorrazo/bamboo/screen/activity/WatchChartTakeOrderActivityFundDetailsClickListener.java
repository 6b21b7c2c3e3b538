/*
 * Opens fund details from the chart order screen: it logs a Command entry with the activity flag
 * and _ZJ, reports a "w" change for both menu groups, then starts FundDetailsActivity with the
 * contract's market ID, name ID, name and decimal count.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;

class FundDetailsClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    FundDetailsClickListener(WatchChartTakeOrderActivity watchChartTakeOrderActivity) {
        this.activity = watchChartTakeOrderActivity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.logOperate(AppUtils.newStringBuilder("Command|").append(this.activity.ACTIVITY_FLAG).append("_ZJ").toString());
        MenuFunctionManager.onFunctionChanged(new StringTriple("w", MenuFunctionManager.menuOptionGroup, "", ""));
        MenuFunctionManager.onFunctionChanged(new StringTriple("w", MenuFunctionManager.menuDetailGroup, "", ""));
        Intent _itn = new Intent(this.activity, FundDetailsActivity.class);
        _itn.putExtra("rootFrom", "watchToFundDetails");
        // marketId and nameId come from static fields of WatchChartTakeOrderActivity, while the
        // contract name and decimal come from this activity instance.
        _itn.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
        _itn.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
        _itn.putExtra("cName", this.activity.contractName);
        _itn.putExtra("decimal", this.activity.decimal);
        this.activity.startActivtyImpl(_itn, false);
        this.activity.animationActivityGoNext();
    }
}
