/*
 * Click listener for one row of the drawn-line management list that opens the K-line chart for
 * that row's contract and cycle. The row is a map of strings: marketId, nameId and cycleType are
 * parsed to ints for the intent, while Text1 and Text2 only feed the log line. It records a
 * function-use count once per activity, then starts the chart, finishes the management screen and
 * plays the back animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;

class ManageDrawLineToKlineClickListener implements View.OnClickListener {
    final int position;
    final ManageDrawLineAnalysisActivity.MyAdapter adapter;

    ManageDrawLineToKlineClickListener(ManageDrawLineAnalysisActivity.MyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, WatchChartTakeOrderActivity.class);
        // REORDER_TO_FRONT brings an existing chart activity to the top of the stack rather than
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        HashMap<String, String> map = (HashMap) adapter.getItem(position);
        String marketId = map.get("marketId");
        String nameId = map.get("nameId");
        String Type = map.get("cycleType");
        // Integer.parseInt throws NumberFormatException if any of the three entries is missing or
        // not numeric. For example, a null cycleType ends the click before anything is started or
        // logged.
        intent.putExtra("marketId", Integer.parseInt(marketId));
        intent.putExtra("nameId", Integer.parseInt(nameId));
        intent.putExtra("Type", Integer.parseInt(Type));
        intent.putExtra("rootFrom", "manageDrawLineToKline");
        intent.putExtra("pageId", MarketOptionActivity.curPageId);
        intent.putExtra("rootTo", "loginTOkline");
        // The hasRecordFunctionTimes flag on the activity means count 84 is logged at most once
        // per activity instance, however many rows are tapped.
        if (!adapter.activity.hasRecordFunctionTimes) {
            TradeConditionSync.logFuncTimes(84);
            adapter.activity.hasRecordFunctionTimes = true;
        }
        AppUtils.logAppendTwo(AppUtils.newStringBuilder("\u70b9\u51fb\u753b\u7ebf\u8df3\u8f6c\u5230K\u7ebf\u56fe\uff1acontract:").append(map.get("Text1")).append(" cycle:"), map.get("Text2"), "App", "Lines");
        // finish runs after startActivity, so the management screen leaves the back stack while
        // the chart comes forward.
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
        adapter.activity.animationActivityGoBack();
    }
}
