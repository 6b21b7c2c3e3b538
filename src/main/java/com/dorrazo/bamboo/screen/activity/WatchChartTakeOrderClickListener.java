/*
 * Handles the title bar's right button. It first logs the _CSKP command with the activity flag. It
 * then passes the contract cache, nameId and a builder holding marketId plus a comma to
 * checkBuilderValue. When that returns true, it shows the tas_function_toask message and stops.
 * Otherwise it runs the activity's cyclic right-button action.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

/**
 * 标题栏右侧按钮点击监听器
 *
 */
class WatchChartTakeOrderClickListener implements View.OnClickListener {

    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_CSKP", "Command|").append(activity.ACTIVITY_FLAG)
                .append("_CSKP").toString());
        ContractCache cache = ContractCache.getInstance();
        // The builder starts as marketId followed by a comma, e.g. marketId 12 gives "12,".
        if (AppUtils.checkBuilderValue(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","), WatchChartTakeOrderActivity.nameId, cache)) {
            Context context = ((ExtensionActivity) activity).context;
            TradeUtils.showMinMessage(0, context, context.getString(R.string.tas_function_toask), 2000, 0);
            return;
        }
        activity.titleRightButtonCycleClick();
    }

}
