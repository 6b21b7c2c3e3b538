/*
 * Opens the chart-and-order screen for the stored standing contract when tapped. It shows a
 * message and stops while market config is not loaded, and logs and stops while the activity has
 * no current view. If the contract is not in its market's contract table, it logs and opens
 * contract search instead. Otherwise it passes marketId, nameId, and the current grid cell's width
 * as pageId.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.draw.util.common.AppUtils;
import app.core.common.AppSettings;
import app.market.option.MabiaoManager;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.trans.option.BambooUtil;

import java.util.LinkedHashMap;

class MarketOptionClickListener2 implements View.OnClickListener {
    final MarketOptionActivity activity;

    MarketOptionClickListener2(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!MarketConfigManager.loaded) {
            AppUtils.showDialogWithRes(R.string.initialiatingData, 0, activity.context, 2000, 0);
            return;
        }
        // The status bar height is measured once and cached in a shared static field. A value of 0
        // means it has not been measured yet.
        if (AppConstants.statusBarHeight == 0) {
            AppConstants.statusBarHeight = BambooUtil.getStatusBarHeight(activity);
        }
        TradeUtils.initScreenSize(activity);
        if (activity.curView == null) {
            AppLogger.enqueueLog("Quote", "Market", "点击文华商品时，页面没有初始化完成，不响应点击");
            return;
        }
        Intent intent = new Intent(activity.context, WatchChartTakeOrderActivity.class);
        // Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("goNext", true);
        // Stored as "marketId,nameId"
        String standingContract = AppSettings.getString("standingContract", "6,33955");
        // With the default "6,33955", marketId is 6 and nameId is 33955. A stored value with no
        // comma, or with non-numeric parts, throws here.
        int marketId = Integer.valueOf(standingContract.split(",")[0]);
        int nameId = Integer.valueOf(standingContract.split(",")[1]);
        LinkedHashMap contracts = MabiaoManager.getContractsOfMarket("" + marketId);
        // The contract table is keyed by string ids, so both ids are turned back into strings for
        // the lookup.
        if (contracts == null || contracts.get("" + nameId) == null) {
            AppLogger.enqueueLog("Quote", "Market",
                    AppUtils.concat("点击文华商品时，由于常驻合约在码表中找不到，不响应点击：", marketId, ",", nameId));
            MarketOptionActivity.goToSearchContract(activity.context, MarketOptionActivity.curPageId, "standingContract", "",
                    false, null);
            return;
        }
        intent.putExtra("marketId", marketId);
        intent.putExtra("nameId", nameId);
        intent.putExtra("pageId", ((GridCell) activity.curView.getTag()).getWidth());
        AppLogger.logOperate(AppUtils.appendAll(new StringBuilder(), activity.ACTIVITY_FLAG, "_CWCS", "Command|")
                .append(activity.ACTIVITY_FLAG).append("_CWCS").toString());
        TradeConditionSync.logFuncTimes(125);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
