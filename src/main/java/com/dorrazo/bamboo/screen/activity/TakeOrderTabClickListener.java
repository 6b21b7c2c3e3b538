/*
 * Handles clicks on the account-type tabs of the chart and order screen. Each tab first checks
 * whether the matching kind of trading account is logged in. If so, it may switch the current
 * contract to that tab's remembered contract, then brings up the order view. If not, it closes the
 * chart detail popups, stores the tab's contract type on the activity and calls goToLogin. The
 * remembered and current ids are static fields of WatchChartTakeOrderActivity, which this listener
 * reads and overwrites.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.R;

import app.common.log.AppLogger;
import app.trade.login.TraderManager;

class TakeOrderTabClickListener implements View.OnClickListener {
    /**
     * Activity whose popup, contract type, current view tag and gallery this listener reads and
     * changes.
     */
    final WatchChartTakeOrderActivity activity;

    TakeOrderTabClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This runs for every click, including ids the switch below does not match. Any showing
        // popup is dismissed and its field set to null, so the check is skipped until a new popup
        // is assigned.
        if (activity.waiPanPopup != null && activity.waiPanPopup.isShowing()) {
            activity.waiPanPopup.dismiss();
            activity.waiPanPopup = null;
        }
        // Tab ids and the contract types they use: neiPan 0, stock 1, waiPan 2, etf_50 3,
        // selectedAccTypeGold 6, us_stock 8, selectedAccTypeBankOTC 10. Other ids do nothing here.
        switch (v.getId()) {
            case R.id.neiPan:
                // The neiPan tab counts as logged in only when every other account test fails: not
                // isSpecialMarket, not isBroker416, no stock login, no option login and not
                // isAccount601.
                if ((!TradeUtils.isSpecialMarket()) && (!TradeUtils.isBroker416()) && (!AppConstants.stockLoggedIn)
                        && (!AppConstants.optionLoggedIn) && (!TradeUtils.isAccount601())) {//不属于外盘、股票、期权等其他账户类型时即为内盘
                    AppLogger.logOperate("Command|当前登录的是内盘交易：切换到下单界面");
                    // The contract is switched only when all of these hold: the activity is not
                    // already on type 0, isConractLock is off, and both remembered ids are set
                    // (market id not -1, name id not 0).
                    if (activity.contractType != 0
                            && !WatchChartTakeOrderActivity.isConractLock

                            && WatchChartTakeOrderActivity.marketIdNei != -1
                            && WatchChartTakeOrderActivity.nameIdNei != 0) {
                        // The remembered pair is passed through findMarketAndNameId. A result with
                        // market id >= 0 and name id > 0 is used; otherwise the remembered ids are
                        // copied as they are. Example: remembered (5, 12) resolving to (-1, 0)
                        // leaves marketId 5 and nameId 12.
                        Integer[] marketAndNameId = TradeUtils.findMarketAndNameId(WatchChartTakeOrderActivity.marketIdNei, WatchChartTakeOrderActivity.nameIdNei);
                        if (marketAndNameId[0] >= 0 && marketAndNameId[1] > 0) {
                            WatchChartTakeOrderActivity.marketId = marketAndNameId[0];
                            WatchChartTakeOrderActivity.nameId = marketAndNameId[1];
                        } else {
                            WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.marketIdNei;
                            WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.nameIdNei;
                        }
                        // Called only after the static marketId and nameId have been assigned
                        // above.
                        activity.changeContractAfter(1);
                    }
                    // When the view tag is already "order", nothing more happens. Otherwise the
                    // K-line and time-line detail popups are closed, the view is set to "order",
                    // and the gallery is scrolled to that tag with false passed.
                    if (!activity.currentViewTag.equals("order")) {
                        activity.dissmissKlineDetail();
                        activity.dissmissTlineDetailPopup();
                        activity.setCurrentView("order");
                        activity.gallery.selectByValueAndScroll("order", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                    }
                } else {
                    AppLogger.logOperate("Command|当前登录的不是内盘交易：转到登录界面");
                    activity.dissmissKlineDetail();
                    activity.dissmissTlineDetailPopup();
                    // Because contractType is now 0, a later click on this tab while logged in
                    // skips the contract switch above, since that needs contractType != 0, and
                    // only shows the order view.
                    activity.contractType = 0;
                    activity.goToLogin();
                }
                break;
            case R.id.waiPan:
                // The waiPan tab depends only on TradeUtils.isSpecialMarket. It uses the Wai ids
                // and contract type 2, with the same mapping and fallback as neiPan.
                if (TradeUtils.isSpecialMarket()) {
                    AppLogger.logOperate("Command|当前登录的是外盘交易：切换到下单界面");
                    if (activity.contractType != 2
                            && !WatchChartTakeOrderActivity.isConractLock

                            && WatchChartTakeOrderActivity.marketIdWai != -1
                            && WatchChartTakeOrderActivity.nameIdWai != 0) {
                        Integer[] marketAndNameId = TradeUtils.findMarketAndNameId(WatchChartTakeOrderActivity.marketIdWai, WatchChartTakeOrderActivity.nameIdWai);
                        if (marketAndNameId[0] >= 0 && marketAndNameId[1] > 0) {
                            WatchChartTakeOrderActivity.marketId = marketAndNameId[0];
                            WatchChartTakeOrderActivity.nameId = marketAndNameId[1];
                        } else {
                            WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.marketIdWai;
                            WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.nameIdWai;
                        }
                        activity.changeContractAfter(1);
                    }
                    if (!activity.currentViewTag.equals("order")) {
                        activity.dissmissKlineDetail();
                        activity.dissmissTlineDetailPopup();
                        activity.setCurrentView("order");
                        activity.gallery.selectByValueAndScroll("order", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                    }
                } else {
                    AppLogger.logOperate("Command|当前登录的不是外盘交易：转到登录界面");
                    activity.dissmissKlineDetail();
                    activity.dissmissTlineDetailPopup();
                    // Storing 2 here likewise makes the contractType != 2 check fail on this tab's
                    // next logged-in click.
                    activity.contractType = 2;
                    activity.goToLogin();
                }
                break;
            case R.id.stock:
                // The stock tab needs a stock login whose trading code is not "203"; code "203"
                // with a stock login is handled by the us_stock tab instead.
                if (AppConstants.stockLoggedIn && !"203".equals(TraderManager.currentTradingCode)) {
                    AppLogger.logOperate("Command|当前登录的是股票交易：切换到下单界面");
                    if (activity.contractType != 1
                            && !WatchChartTakeOrderActivity.isConractLock

                            && WatchChartTakeOrderActivity.marketIdStock != -1
                            && WatchChartTakeOrderActivity.nameIdStock != 0) {
                        // Stock ids are copied directly, without findMarketAndNameId, so no
                        // fallback choice is made.
                        WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.marketIdStock;
                        WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.nameIdStock;
                        activity.changeContractAfter(1);
                    }
                    if (!activity.currentViewTag.equals("order")) {
                        activity.dissmissKlineDetail();
                        activity.dissmissTlineDetailPopup();
                        activity.setCurrentView("order");
                        activity.gallery.selectByValueAndScroll("order", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                    }
                } else {
                    AppLogger.logOperate("Command|当前登录的不是股票交易：转到登录界面");
                    activity.dissmissKlineDetail();
                    activity.dissmissTlineDetailPopup();
                    activity.contractType = 1;
                    activity.goToLogin();
                }
                break;
            case R.id.etf_50:
                FutureInterfaceBean eTF50Account = AppConstants.futureInterfaceMap.get(TraderManager.sessionId);

                // The etf_50 tab needs an option login and a session token equal to "4". It uses
                // the 50ETF ids and contract type 3, with the mapping and fallback.
                if (AppConstants.optionLoggedIn && "4".equals(TraderManager.sessionToken)) {
                    AppLogger.logOperate("Command|当前登录的是50ETF个股期权交易：切换到下单界面");
                    if (activity.contractType != 3
                            && !WatchChartTakeOrderActivity.isConractLock

                            && WatchChartTakeOrderActivity.marketId_50ETFStock != -1
                            && WatchChartTakeOrderActivity.nameId_50ETFStock != 0) {
                        Integer[] marketAndNameId = TradeUtils.findMarketAndNameId(WatchChartTakeOrderActivity.marketId_50ETFStock, WatchChartTakeOrderActivity.nameId_50ETFStock);
                        if (marketAndNameId[0] >= 0 && marketAndNameId[1] > 0) {
                            WatchChartTakeOrderActivity.marketId = marketAndNameId[0];
                            WatchChartTakeOrderActivity.nameId = marketAndNameId[1];
                        } else {
                            WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.marketId_50ETFStock;
                            WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.nameId_50ETFStock;
                        }
                        activity.changeContractAfter(1);
                    }
                    if (!activity.currentViewTag.equals("order")) {
                        activity.dissmissKlineDetail();
                        activity.dissmissTlineDetailPopup();
                        activity.setCurrentView("order");
                        activity.gallery.selectByValueAndScroll("order", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                    }
                } else {
                    AppLogger.logOperate("Command|当前登录的不是50ETF个股期权交易：转到登录界面");
                    activity.dissmissKlineDetail();
                    activity.dissmissTlineDetailPopup();
                    activity.contractType = 3;
                    activity.goToLogin();
                }
                break;
            case R.id.us_stock:
                // US stocks share the stock login flag and are told apart only by trading code
                // "203". Like plain stocks, their ids are copied directly, under contract type 8.
                if (AppConstants.stockLoggedIn && "203".equals(TraderManager.currentTradingCode)) {
                    AppLogger.logOperate("Command|当前登录的是美股交易：切换到下单界面");
                    if (activity.contractType != 8
                            && !WatchChartTakeOrderActivity.isConractLock

                            && WatchChartTakeOrderActivity.marketIdUSStock != -1
                            && WatchChartTakeOrderActivity.nameIdUSStock != 0) {
                        WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.marketIdUSStock;
                        WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.nameIdUSStock;
                        activity.changeContractAfter(1);
                    }
                    if (!activity.currentViewTag.equals("order")) {
                        activity.dissmissKlineDetail();
                        activity.dissmissTlineDetailPopup();
                        activity.setCurrentView("order");
                        activity.gallery.selectByValueAndScroll("order", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                    }
                } else {
                    AppLogger.logOperate("Command|当前登录的不是股票交易：转到登录界面");
                    activity.dissmissKlineDetail();
                    activity.dissmissTlineDetailPopup();
                    activity.contractType = 8;
                    activity.goToLogin();
                }
                break;
            case R.id.selectedAccTypeBankOTC:
                // The bank OTC tab depends only on TradeUtils.isAccount601 and writes no operation
                // log in either branch. It uses contract type 10 with the mapping and fallback.
                if (TradeUtils.isAccount601()) {
                    if (activity.contractType != 10
                            && !WatchChartTakeOrderActivity.isConractLock

                            && WatchChartTakeOrderActivity.marketIdBankOTC != -1
                            && WatchChartTakeOrderActivity.nameIdBankOTC != 0) {
                        Integer[] marketAndNameId = TradeUtils.findMarketAndNameId(WatchChartTakeOrderActivity.marketIdBankOTC, WatchChartTakeOrderActivity.nameIdBankOTC);
                        if (marketAndNameId[0] >= 0 && marketAndNameId[1] > 0) {
                            WatchChartTakeOrderActivity.marketId = marketAndNameId[0];
                            WatchChartTakeOrderActivity.nameId = marketAndNameId[1];
                        } else {
                            WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.marketIdBankOTC;
                            WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.nameIdBankOTC;
                        }
                        activity.changeContractAfter(1);
                    }
                    if (!activity.currentViewTag.equals("order")) {
                        activity.dissmissKlineDetail();
                        activity.dissmissTlineDetailPopup();
                        activity.setCurrentView("order");
                        activity.gallery.selectByValueAndScroll("order", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                    }
                } else {
                    activity.dissmissKlineDetail();
                    activity.dissmissTlineDetailPopup();
                    activity.contractType = 10;
                    activity.goToLogin();
                }
                break;
            case R.id.selectedAccTypeGold:
                // The gold tab compares the trading code with "416" directly and logs nothing. It
                // copies the gold ids without mapping, under contract type 6.
                if ("416".equals(TraderManager.currentTradingCode)) {
                    if (activity.contractType != 6
                            && !WatchChartTakeOrderActivity.isConractLock

                            && WatchChartTakeOrderActivity.marketIdGold != -1
                            && WatchChartTakeOrderActivity.nameIdGold != 0) {
                        WatchChartTakeOrderActivity.marketId = WatchChartTakeOrderActivity.marketIdGold;
                        WatchChartTakeOrderActivity.nameId = WatchChartTakeOrderActivity.nameIdGold;
                        activity.changeContractAfter(1);
                    }
                    if (!activity.currentViewTag.equals("order")) {
                        activity.dissmissKlineDetail();
                        activity.dissmissTlineDetailPopup();
                        activity.setCurrentView("order");
                        activity.gallery.selectByValueAndScroll("order", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                    }
                } else {
                    // Same not-logged-in path as the other tabs: popups closed, contractType 6
                    // stored, then goToLogin.
                    activity.dissmissKlineDetail();
                    activity.dissmissTlineDetailPopup();
                    activity.contractType = 6;
                    activity.goToLogin();
                }
                break;
        }
    }
}
