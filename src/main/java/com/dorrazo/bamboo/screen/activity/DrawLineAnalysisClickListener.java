/*
 * Toggles draw-line analysis mode on the chart screen. It first builds a "marketId," key and
 * passes it, with the name id and the contract cache, to AppUtils.checkBuilderValue. If that
 * returns true, a short message is shown and nothing else happens. Otherwise fast-order mode and
 * ordinary line drawing are exited and the K-line detail is hidden before the analysis mode is
 * switched.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.View;

import com.dorrazo.bamboo.R;
import app.chart.tline.TLineView;
import app.chart.tline.TlineHistoryManager;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;

class DrawLineAnalysisClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    DrawLineAnalysisClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        ContractCache gMsgTradeCache = ContractCache.getInstance();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(WatchChartTakeOrderActivity.marketId).append(",");
        if (AppUtils.checkBuilderValue(sb2, WatchChartTakeOrderActivity.nameId, gMsgTradeCache)) {
            Context context = ((ExtensionActivity) activity).context;
            TradeUtils.showMinMessage(0, context, context.getString(R.string.tas_function_toask), 2000, 0);
            return;
        }
        if (WatchChartTakeOrderActivity.fastOrderState) {
            activity.exitFastOrder();
        }
        if (WatchChartTakeOrderActivity.drawLineIsDoing) {
            activity.exitDrawLine("drawLineAnalysis");
        }
        activity.dissmissKlineDetail();
        // A tap while analysis is running ends it, so the same button both starts and stops the
        // mode.
        if (WatchChartTakeOrderActivity.isDrawingLineAnalysis) {
            activity.finishDrawLineAnalysis();
        } else if (activity.curView instanceof TLineView) {
            if (TlineHistoryManager.enabled <= 1 && !TlineHistoryManager.maskRequested) {
                activity.startDrawLineAnalysis();
            }
        } else {
            activity.startDrawLineAnalysis();
        }
    }
}
