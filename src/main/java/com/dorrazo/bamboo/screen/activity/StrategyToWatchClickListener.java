/*
 * Runs when the user leaves the strategy order screen for the chart order screen. After logging
 * and adjusting the input panel, it builds the intent from the strategy screen's fields. It then
 * clears that page's entry in MabiaoManager, sets the static fromStrategyToWatch flag and starts
 * the target.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;

import java.util.Map;

/**
 * 跳转到 WatchChartTakeOrderActivity 的点击监听。
 * <p>
 * 功能：
 * 1. 记录操作日志
 * 2. 输入面板模式不为 15 时调用 showNumberInput()
 * 3. 构建 Intent 跳转到 WatchChartTakeOrderActivity
 * 4. 携带从策略页面传递过来的 marketId、nameId、cpFlag 等参数
 * 5. 跳转方向为前进（animationActivityGoNext）
 * 6. 记录功能使用次数
 */
class StrategyToWatchClickListener implements android.view.View.OnClickListener {

    final OptionStrategyTakeOrderActivity activity;

    StrategyToWatchClickListener(OptionStrategyTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StringBuilder sb = AppUtils.appendParts(new StringBuilder(), activity.ACTIVITY_FLAG, "_GTW", "Command|");
        AppUtils.appendAndLog(sb, activity.ACTIVITY_FLAG, "_GTW");

        if (activity.inputPopup.getInputMode() != 15) {
            activity.inputPopup.showNumberInput();
        }

        Intent intent = new android.content.Intent(activity, WatchChartTakeOrderActivity.class);
        // REORDER_TO_FRONT brings a chart screen that is already running to the top of the task,
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("goNext", true);
        intent.putExtra("marketId", activity.marketId);
        intent.putExtra("nameId", activity.nameId);
        intent.putExtra("rootFrom", "stragegyToKline");
        intent.putExtra("pageId", activity.pageId);

        Map<String, OptionCodeBean> codeMap = AppConstants.optionCodeMap;
        // The lookup starts from the market id followed by a comma, with the name id given
        // separately. cpFlag is only added when an entry is found, so the extra may be absent.
        OptionCodeBean ocb = (OptionCodeBean) AppUtils.getBuilderMapValue(
                new StringBuilder().append(activity.marketId).append(","), activity.nameId, codeMap);
        if (ocb != null) {
            intent.putExtra("cpFlag", (int) ocb.getOption().getCPFlag());
        }

        MabiaoManager.extraPageMarketIds.remove(AppUtils.newStringBuilder("").append(activity.pageId).toString());
        // This is set before the start call, so the flag is already true when the target screen is
        // launched.
        OptionStrategyTakeOrderActivity.fromStrategyToWatch = true;
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();

        TradeConditionSync.logFuncTimes(55);
    }
}
