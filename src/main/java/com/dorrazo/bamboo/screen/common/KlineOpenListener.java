/*
 * Opens the chart-and-order screen for the contract shown in an OptionQuoteHeadView. It reads
 * marketId and nameId from the view at click time. Clicks therefore do nothing until
 * setContractInfo has replaced the -1 defaults. The view's context must be a BaseActivity, because
 * it is cast for the transition call.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Intent;
import android.view.View;

import app.trade.util.TradeConditionSync;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;

/**
 * k线界面跳转监听器
 */
class KlineOpenListener implements View.OnClickListener {
    final OptionQuoteHeadView quoteHead;

    KlineOpenListener(OptionQuoteHeadView quoteHead) {
        this.quoteHead = quoteHead;
    }

    @Override
    public void onClick(View v) {
        if (quoteHead.marketId != -1 && quoteHead.nameId != -1) {
            Intent intent = new Intent(quoteHead.context,
                    WatchChartTakeOrderActivity.class);
            intent.putExtra("goNext", true);
            // With REORDER_TO_FRONT, a running instance of the chart activity is brought forward
            // instead of a second one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("marketId", quoteHead.marketId);
            intent.putExtra("nameId", quoteHead.nameId);
            intent.putExtra("rootFrom", "stragegyToKline");
            AppForegroundUtil.startActivitySafely(quoteHead.context, intent, false);
            ((BaseActivity) quoteHead.context).animationActivityGoNext();
            TradeConditionSync.logFuncTimes(52);
        }
    }
}
