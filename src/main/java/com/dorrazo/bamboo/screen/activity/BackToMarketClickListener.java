/*
 * Handles the back control on the chart and order screen. When the contribution view holds
 * contracts, it first asks that view for a market state. State 1 with a selected contract, or
 * state 2, switches contract and returns without leaving. Otherwise it logs the command, closes
 * the K-line and T-line detail popups and picks one exit path from the activity's static mode
 * flags, in a fixed priority order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;

class BackToMarketClickListener implements View.OnClickListener {
    final WatchChartTakeOrderActivity activity;

    BackToMarketClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.contributionView != null) {
            boolean hasContributionStock = activity.contributionView.getContractList().size() > 0 ? true : false;
            if (hasContributionStock) {
                int flag;
                // In the "order" view the state is looked up with the activity's temporary market
                // and name ids; in any other view it uses the static ids.
                if (activity.currentViewTag.equals("order")) {
                    flag = activity.contributionView.getMarketState(activity.tempMarketId, activity.tempNameId);
                } else {
                    flag = activity.contributionView.getMarketState(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
                }
                // State 0 and any value not listed fall through to the normal back handling below.
                switch (flag) {
                    case 0:
                        break;
                    case 1:
                        // State 1 with no selected contract also falls through to the normal back
                        // handling.
                        if (activity.contributionView.getSelectedContract() != null) {
                            String contractName = activity.contributionView.getSelectedContract();
                            activity.changeContract(contractName, false);
                            return;
                        }
                        break;
                    case 2:
                        String contractName = activity.contributionView.getTargetContract();
                        activity.changeContract(contractName, true);
                        return;
                    default:
                        break;
                }
            }
        }

        // 点击返回
        AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SB", "Command|"), activity.ACTIVITY_FLAG, "_SB");
        activity.dissmissKlineDetail();
        activity.dissmissTlineDetailPopup();
        // Only the first true flag in this chain is handled. Every branch dismisses the cycle
        // popup first. Drawing-line mode and draw-line warning mode never call backToMarket here.
        if (WatchChartTakeOrderActivity.drawLineIsDoing) {
            activity.dismissActiviteCyclepopup();
            activity.drawLineBackToMarket();
        } else if (WatchChartTakeOrderActivity.fastOrderState) {
            activity.dismissActiviteCyclepopup();
            // Fast order is exited before backToMarket so the market view is not reached while
            // that mode is still active.
            activity.exitFastOrder();
            activity.backToMarket();
        } else if (WatchChartTakeOrderActivity.isDrawLineWarning) {
            activity.dismissActiviteCyclepopup();
            activity.drawLineWarningBack(true);
        } else if (WatchChartTakeOrderActivity.isDrawingLineAnalysis) {
            activity.dismissActiviteCyclepopup();
            activity.quiteDrawLineAnalysis(false);
            activity.backToMarket();
        } else {
            activity.dismissActiviteCyclepopup();
            activity.backToMarket();
        }
    }
}
