/*
 * Handles picking a contract from the contribution list. If a contract is already selected, it
 * first requests contribution data for it. It then stores the clicked item's ids in the activity's
 * static marketId and nameId and switches the chart to the tline view for the new contract.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.SimpleStockInfo;

import app.chart.tline.TLineView;

class WatchChartContractItemClickListener implements AdapterView.OnItemClickListener {
    final WatchChartTakeOrderActivity activity;

    WatchChartContractItemClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (TradeUtils.hasSelectedContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId)) {
            this.activity.contributionView.requestContributionData(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId, 0);
        }
        SimpleStockInfo contract = this.activity.contributionView.getStockInfo(position);
        // The ids are taken from the item's buySellFlag and quantity fields as they stand.
        WatchChartTakeOrderActivity.marketId = contract.buySellFlag;
        WatchChartTakeOrderActivity.nameId = contract.quantity;
        this.activity.contributionView.clear();
        if (this.activity.isFutrueZhiShu()) {
            // switchContract receives the newly stored ids, so it must run after the assignment
            // above.
            this.activity.contributionView.switchContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId, false);
        }
        this.activity.setRealContractInfo(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
        this.activity.contractName = contract.stockName;
        // The tline detail popup is dismissed only when leaving a non-tline view, before the view
        // is forced to tline.
        if (!(this.activity.curView instanceof TLineView)) {
            this.activity.dissmissTlineDetailPopup();
        }
        this.activity.setCurrentView("tline");
        this.activity.gallery.selectByValueAndScroll("tline", WatchChartTakeOrderActivity.VIEW_TAGS, false);
        this.activity.changeContractAfter(5);
    }
}
