/*
 * Handles a pick in the favourite-contract popup. The popup is always dismissed, and picking the
 * current market and name does nothing else. Any other pick saves drawing lines if analysis is
 * active, writes the new ids into the activity's static fields, reloads contract info and, on the
 * news tab, points the news view at the new contract. Page selection is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.QuotePanel;

class ContractSelectListener implements QuotePanel.OnContractSelectListener {
    final TitleBarContractClickListener owner;

    ContractSelectListener(TitleBarContractClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onContractSelected(int marketId, int nameId, int pageId, String contractName) {
        owner.activity.selectMyFavouriteContractPop.dismiss();
        if (marketId == WatchChartTakeOrderActivity.marketId
                && nameId == WatchChartTakeOrderActivity.nameId) { //当前选中了自己本身
            return;
        }
        if (WatchChartTakeOrderActivity.isDrawingLineAnalysis) {
            owner.activity.saveDrawingLines();
        }
        WatchChartTakeOrderActivity.marketId = marketId;
        WatchChartTakeOrderActivity.nameId = nameId;
        owner.activity.pageId = pageId;
        owner.activity.setRealContractInfo(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
        owner.activity.changeContractAfter(4);
        if ("news".equals(owner.activity.currentViewTag)) {
            // The news view receives both ids as decimal strings.
            owner.activity.newsView.setContract(AppUtils.newBuilder("").append(WatchChartTakeOrderActivity.marketId).toString(),
                    AppUtils.newBuilder("").append(WatchChartTakeOrderActivity.nameId).toString());
            owner.activity.newsView.onNewsUpdate(10);
            owner.activity.newsView.setupContractInfo();
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {

    }
}
