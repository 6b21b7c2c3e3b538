/*
 * Routes title-bar menu choices from the market option screen, where the request number picks a
 * screen to open or a method on the owning activity to call. Most branches launch an activity
 * through startActivtyImpl and then play the forward transition. Some also record usage through
 * AppLogger, AppUtils or TradeConditionSync. The condition and stop-loss entries read
 * TraderManager.isAutoRefresh, the TradeDataManager condition lists and UpdateManager.installOnly
 * to choose between the feature screen, the login screen and a not-supported dialog. Request
 * numbers without a case are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.news.NewsActivity;
import com.dorrazo.bamboo.screen.common.ActTitleLayout;
import app.draw.util.common.AppUtils;
import app.update.UpdateManager;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;

import java.util.ArrayList;
import java.util.Map;

class MarketOptionMenuListener implements ActTitleLayout.ItemsCallback {
    final MarketOptionActivity activity;

    MarketOptionMenuListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemsReady(int requestNo, ArrayList<Map<String, String>> maps) {
        Intent intent;
        String keyword;
        switch (requestNo) {
            // -99 delivers the items for the more-functions popup. A null or empty list shows
            // nothing and breaks out of the switch, which has the same effect as returning.
            case -99:
                if (maps != null && maps.size() > 0) {
                    activity.showMoreFunctionPop(maps);
                    return;
                }
                break;
            case 1:
                // Logs the search command through both AppUtils helpers. The inner call starts
                // from an empty builder with the Command| prefix.
                AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_SEARCH", "Command|"), activity.ACTIVITY_FLAG, "_SEARCH");
                // Opens contract search for the page held in the shared static curPageId.
                MarketOptionActivity.goToSearchContract(activity, MarketOptionActivity.curPageId, "", "", true, null);
                return;
            case 2:
                intent = new Intent(activity, NewsActivity.class);
                intent.putExtra("page", NewsActivity.PAGE_CATEGORY_LIST);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); //已存在时移至前台
                intent.putExtra("goNext", true);
                // Calling startActivtyImpl with false and then the forward animation is the launch
                // pattern most branches here repeat.
                activity.startActivtyImpl(intent, false);
                activity.animationActivityGoNext();
                // Bumps two function usage counters, 136 and 133, for this entry.
                TradeConditionSync.logFuncTimes(136);
                TradeConditionSync.logFuncTimes(133);
                return;
            case 7:
                keyword = activity.ACTIVITY_FLAG + "_MMZ";
                AppLogger.recordOperate();
                // Picks the page the manager opens on. With more than one quote page and a current
                // page id of -5 or below, it is the index of the page with that id; otherwise, or
                // if no page matches, it is 0. Example: ids [-1, -5, -6] with curPageId -6 give
                // index 2, while curPageId -1 gives 0.
                int pageIndex = -1;
                if (MarketOptionActivity.quotePageList.size() > 1) {
                    if (MarketOptionActivity.curPageId <= -5) {
                        for (int i = 0; i < MarketOptionActivity.quotePageList.size(); i++) {
                            if (MarketOptionActivity.quotePageList.get(i).getPageId() == MarketOptionActivity.curPageId) {
                                pageIndex = i;
                                break;
                            }
                        }
                    }
                    activity.goZiXuanManage((pageIndex >= 0) ? pageIndex : 0);
                } else
                    activity.goZiXuanManage(0);
                return;
            case 9:
                keyword = activity.ACTIVITY_FLAG + "_MMPW";
                AppLogger.recordOperate();
                intent = new Intent(activity, ManageWarningContractsActivity.class);
                activity.startActivtyImpl(intent, false);
                activity.animationActivityGoNext();
                return;
            case 10:
                intent = new Intent(activity, ManageDrawLineAnalysisActivity.class);
                activity.startActivtyImpl(intent, false);
                activity.animationActivityGoNext();
                return;
            case 17:
                keyword = activity.ACTIVITY_FLAG + "_MWC";
                AppLogger.recordOperate();
                intent = new Intent(activity, DorrazoCloudActivity.class);
                activity.startActivtyImpl(intent, false);
                activity.animationActivityGoNext();
                return;
            case 18:
                keyword = activity.ACTIVITY_FLAG + "_FUTURES";
                AppLogger.recordOperate();
                activity.getIntoFutureClub();
                return;
            case 21:
                AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_MC", "Command|"), activity.ACTIVITY_FLAG, "_MC");
                // Goes to login only when isAutoRefresh is set and no pending conditions exist. If
                // installOnly is also set, it shows the not-supported dialog and returns before
                // the animation. Otherwise the condition entry screen opens.
                if (TraderManager.isAutoRefresh && TradeDataManager.pendingConditionList.size() <= 0) {
                    if (UpdateManager.installOnly) {
                        activity.showNoSupportTradeDlg();
                        return;
                    }
                    intent = new Intent(activity, TradingLoginActivity.class);
                    intent.putExtra("rootFrom", "m_conditionTologin");
                    activity.startActivtyImpl(intent, false);
                } else {
                    intent = new Intent(activity, ConditionInsertActivity.class);
                    intent.putExtra("rootFrom", "marketToCondition");
                    activity.startActivtyImpl(intent, false);
                }
                activity.animationActivityGoNext();
                // This case breaks rather than returns; nothing follows the switch, so the effect
                // is the same.
                break;
            case 22:
                // Same three-way choice as case 21, but tested against activeConditionList rather
                // than the pending list. The stop-loss screen opens when isAutoRefresh is clear or
                // active conditions exist.
                if ((!TraderManager.isAutoRefresh) || TradeDataManager.activeConditionList.size() > 0) {
                    intent = new Intent(activity, StopLossOrderActivity.class);
                    intent.putExtra("rootFrom", "marketToLoss");
                    activity.startActivtyImpl(intent, false);
                } else {
                    if (UpdateManager.installOnly) {
                        activity.showNoSupportTradeDlg();
                        return;
                    }
                    intent = new Intent(activity, TradingLoginActivity.class);
                    intent.putExtra("rootFrom", "m_lossToLogin");
                    activity.startActivtyImpl(intent, false);
                }
                activity.animationActivityGoNext();
                break;
            case 23:
                intent = new Intent(activity, QuoteRankingActivity.class);
                activity.startActivtyImpl(intent, false);
                activity.animationActivityGoNext();
                // Marks the ranking entry as changed in both the option and detail menu groups.
                // Any exception here is ignored, and the ranking screen has already been started.
                try {
                    StringTriple st = new StringTriple("ranking", MenuFunctionManager.menuOptionGroup, "", "3.6.1");
                    MenuFunctionManager.onFunctionChanged(st);
                    st = new StringTriple("ranking", MenuFunctionManager.menuDetailGroup, "", "3.6.1");
                    MenuFunctionManager.onFunctionChanged(st);
                } catch (Exception e) {
                }
                return;
            // Unhandled request numbers do nothing.
            default:
                return;
        }
    }
}
