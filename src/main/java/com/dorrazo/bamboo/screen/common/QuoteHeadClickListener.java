/*
 * Opens the chart-and-order screen for the head view's instrument when tapped, and does nothing
 * while either marketId or nameId is -1. The intent brings an existing instance to the front
 * instead of stacking a new one. It carries marketId, nameId, a goNext flag and a rootFrom tag.
 * The host must be a BaseActivity, which plays its forward animation before function 53 is logged.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Intent;
import android.view.View;

import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

class QuoteHeadClickListener implements View.OnClickListener {

    final OptionQuoteHeadView headView;
    QuoteHeadClickListener(OptionQuoteHeadView headView){
        this.headView=headView;
    }

    @Override
    public void onClick(View arg0) {
        if (headView.marketId == -1 || headView.nameId == -1) {
            return;
        }

        Intent intent = new Intent(headView.context,
                WatchChartTakeOrderActivity.class);
        intent.putExtra("goNext", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("marketId", headView.marketId);
        intent.putExtra("nameId", headView.nameId);
        intent.putExtra("rootFrom", "stragegyToDetail");
        AppForegroundUtil.startActivitySafely(headView.context, intent, false);
        ((BaseActivity) headView.context).animationActivityGoNext();
        TradeConditionSync.logFuncTimes(53);
    }

}
