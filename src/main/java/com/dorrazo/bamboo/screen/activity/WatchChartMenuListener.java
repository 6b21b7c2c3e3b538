/*
 * Handles title-bar and menu item callbacks for the chart screen. onItemsReady switches on the
 * source view id, and each case works directly on the shared WatchChartTakeOrderActivity, reading
 * and writing its fields, the static contract state (marketId, nameId) and its helpers. Toggle
 * cases flip a boolean on the activity or on TlineHistoryManager, then bring the view, menu items
 * and title icon in line with the new value. Navigation cases fill an Intent with the current
 * contract's identifiers, start another screen and then play the forward transition. Several cases
 * first build a command string through AppUtils, and several do nothing but show a toast when no
 * contract is selected.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.BreedsUploadManager;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.ActTitleLayout;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.sets.SettingSingleSelectActivity;
import app.core.common.AppPrefs;
import app.chart.tline.TlineHistoryManager;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.trade.login.TraderManager;
import app.update.UpdateManager;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.Map;

class WatchChartMenuListener implements ActTitleLayout.ItemsCallback {
    /**
     * Every read and write goes through this reference; the listener keeps no state of its own.
     */
    final WatchChartTakeOrderActivity activity;

    WatchChartMenuListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Each case ends in return, so one call runs exactly one action. Ids without a case fall to
     * default and do nothing, and itemList is only read for -99.
     */
    @Override
    public void onItemsReady(int sourceViewId, ArrayList<Map<String, String>> itemList) {
        switch (sourceViewId) {
            // -99 delivers the items of the overflow menu
            case -99:
                // A null or empty list returns without opening the popup.
                if (itemList != null && itemList.size() > 0) {
                    this.activity.showMoreFunctionPop(itemList);
                    return;
                }
                return;
            case -3:
                // The lock flag is flipped first, so setAutoScroll and the branches below all see
                // the new value.
                this.activity.isLockUpDown = !this.activity.isLockUpDown;
                this.activity.kLineView.setAutoScroll(this.activity.isLockUpDown);
                this.activity.showDLFastLogin();
                if (this.activity.isLockUpDown) {
                    TradeConditionSync.logFuncTimes(173);
                    // On locking, 173 is always logged, plus one more count: 175 if
                    // isDrawLineStopLoss is set, else 176 if isDrawingLineAnalysis is set, else
                    // 174. Unlocking logs nothing and only shows the other toast.
                    if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                        TradeConditionSync.logFuncTimes(175);
                    } else if (WatchChartTakeOrderActivity.isDrawingLineAnalysis) {
                        TradeConditionSync.logFuncTimes(176);
                    } else {
                        TradeConditionSync.logFuncTimes(174);
                    }
                    this.activity.showMyCusttomToast("锁定图表上下平移", 2000);
                    return;
                }
                this.activity.showMyCusttomToast("解除图表锁定", 2000);
                return;
            case -2:
                this.activity.showCcpmNewsList();
                return;
            case -1:
                this.activity.showF10View();
                return;
            case 1:
                // The command string is built before the view tag is checked, so it is built even
                // when the tag matches none of the three branches. Each branch passes the current
                // tag through as is, for example "tline" gives goToSearchContract(activity,
                // pageId, "tline", "", true, 8).
                AppUtils.appendTail(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SEARCH", "Command|"), this.activity.ACTIVITY_FLAG, "_SEARCH");
                if (this.activity.currentViewTag.equals("kline")) {
                    MarketOptionActivity.goToSearchContract(this.activity, this.activity.pageId, "kline", "", true, 8);
                    return;
                } else if (this.activity.currentViewTag.equals("tline")) {
                    MarketOptionActivity.goToSearchContract(this.activity, this.activity.pageId, "tline", "", true, 8);
                    return;
                } else if (this.activity.currentViewTag.equals("detail")) {
                    MarketOptionActivity.goToSearchContract(this.activity, this.activity.pageId, "detail", "", true, 8);
                    return;
                } else {
                    return;
                }
            case 3:
                // Cases 3, 4, 5 and 11 reuse the activity's existing click listeners and pass a
                // null View, so those listeners must not use their View argument.
                this.activity.fastOrderClickListener.onClick(null);
                return;
            case 4:
                this.activity.titleRightButtonDrawListener.onClick(null);
                return;
            case 5:
                this.activity.drawLineClickListener.onClick(null);
                return;
            case 6:
                // marketId -1 or nameId 0 means no contract is selected. In that case only a 3000
                // ms toast is shown, and neither the command string nor clickZiXuan runs.
                if (WatchChartTakeOrderActivity.marketId == -1 || WatchChartTakeOrderActivity.nameId == 0) {
                    this.activity.showMyCusttomToast(this.activity.getResources().getString(R.string.please_choose_contract), 3000);
                    return;
                }
                AppUtils.appendTail(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MADZX:", "Command|"), this.activity.ACTIVITY_FLAG, "_MADZX:");
                this.activity.clickZiXuan();
                return;
            case 8:
                if (WatchChartTakeOrderActivity.marketId == -1 || WatchChartTakeOrderActivity.nameId == 0) {
                    // Same guard as case 6, but the message text comes from activity.context's
                    // resources, not from the activity's own.
                    this.activity.showMyCusttomToast(this.activity.context.getResources().getString(R.string.please_choose_contract), 3000);
                    return;
                }
                AppUtils.appendTail(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MAPW", "Command|"), this.activity.ACTIVITY_FLAG, "_MAPW");
                this.activity.clickEarlyWarning();
                return;
            case 10: {
                Intent intent = new Intent(this.activity, ManageDrawLineAnalysisActivity.class);
                this.activity.startActivtyImpl(intent, false);
                this.activity.animationActivityGoNext();
                return;
            }
            case 11:
                this.activity.titleRightButtonCycleListener.onClick(null);
                return;
            case 12:
                // The literal comes first, so a null currentViewTag compares false instead of
                // throwing. Outside the kline view this case does nothing.
                if ("kline".equals(this.activity.currentViewTag)) {
                    AppLogger.flush();
                    this.activity.isFlipped = !this.activity.isFlipped;
                    // The new isFlipped value drives grid visibility. Menu item 40 and the title
                    // are then refreshed so they match it.
                    this.activity.kLineView.setGridVisible(this.activity.isFlipped);
                    this.activity.adapterForMenu.refreshMenuItem(40);
                    this.activity.changeTitleContent(this.activity.kLineView.getTitle(), true, false);
                    CustomButtonWithAnimationBg kLineFlipIcon = this.activity.actTitleLayout.buttonFor(12);
                    if (kLineFlipIcon != null) {
                        boolean isdayThemecutIfFlipped = ThemePrefs.getIntValue("theme", 1) == 1;
                        // A theme value of 1 (also the default when unset) picks the icons without
                        // the _light suffix, and isFlipped picks the _sel variant. For example,
                        // theme 2 with isFlipped true gives ic_kline_flip_sel_light.
                        kLineFlipIcon.updateIcon(isdayThemecutIfFlipped ? this.activity.isFlipped ? R.drawable.ic_kline_flip_sel : R.drawable.ic_kline_flip : this.activity.isFlipped ? R.drawable.ic_kline_flip_sel_light : R.drawable.ic_kline_flip_light);
                    }
                    // Count 131 is logged only while hasRecordKlineFlipped is false. Setting the
                    // flag makes later flips on this activity skip the log.
                    if (!this.activity.hasRecordKlineFlipped) {
                        TradeConditionSync.logFuncTimes(131);
                        this.activity.hasRecordKlineFlipped = true;
                        return;
                    }
                    return;
                }
                return;
            case 13:
                AppUtils.appendTail(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MI", "Command|"), this.activity.ACTIVITY_FLAG, "_MI");
                // This case acts only when the current view is a KLineView. kLineView is
                // null-checked before the redraw, and the activity is passed as both the first and
                // the third argument of showIndexDialog.
                if (this.activity.curView instanceof KLineView) {
                    if (this.activity.kLineView != null) {
                        this.activity.kLineView.invalidate();
                    }
                    IndexSettingsUtil.showIndexDialog(this.activity, 0, this.activity);
                    return;
                }
                return;
            case 14:
                AppUtils.appendTail(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MRR", "Command|"), this.activity.ACTIVITY_FLAG, "_MRR");
                // All three conditions must hold: K-line view, restore-right enabled, and marketId
                // not 23. Otherwise only the command string is built.
                if ((this.activity.curView instanceof KLineView) && this.activity.isEnableRestoreRight() && WatchChartTakeOrderActivity.marketId != 23) {
                    Intent detailIntent = new Intent(this.activity, SettingSingleSelectActivity.class);
                    detailIntent.putExtra("nameFlag", "stockRestoreRight");
                    detailIntent.putExtra("saveConfigKey", "defaultStockRestoreRight");
                    // Request code 13 lets the activity tell this settings result apart from the
                    // cloud screen's code 15 in case 17.
                    this.activity.startActivityForResultImpl(detailIntent, 13);
                    this.activity.animationActivityGoNext();
                    return;
                }
                return;
            case 15:
                if ("order".equals(this.activity.currentViewTag)) {
                    // Cases 15 and 16 act only while the "order" view is shown; in any other view
                    // they return silently.
                    this.activity.freshTrades(1);
                }
                return;
            case 16:
                if ("order".equals(this.activity.currentViewTag)) {
                    this.activity.titleRightButtonStopLossOpenListener.onClick(null);
                }
                return;
            case 17:
                AppLogger.flush();
                Intent intentWhToCloud = new Intent(this.activity, DorrazoCloudActivity.class);
                this.activity.startActivityForResultImpl(intentWhToCloud, 15);
                this.activity.animationActivityGoNext();
                return;
            case 18:
                AppLogger.flush();
                // The selection is stored as "marketId,contractName", for example marketId 5 and
                // contractName "ABC" give "5,ABC", before entering the club screen.
                BreedsUploadManager.getInstance().setSelectedContract(WatchChartTakeOrderActivity.marketId + "," + this.activity.contractName);
                this.activity.getIntoFutureClub();
                return;
            case 19:
                AppUtils.appendTail(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CDLSSMENU", "Command|"), this.activity.ACTIVITY_FLAG, "_CDLSSMENU");
                // This menu path opens line drawing with the arguments true and 2.
                this.activity.gotoDrawLine(true, 2);
                return;
            case 20:
                this.activity.showHideLineDlg();
                return;
            case 21:
                AppUtils.appendTail(AppUtils.appendParts(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_MC", "Command|"), this.activity.ACTIVITY_FLAG, "_MC");
                // The login screen is chosen when TraderManager.isAutoRefresh is true and
                // pendingConditionList is empty. Otherwise the condition entry screen opens
                // directly with the contract's identifiers.
                if (TraderManager.isAutoRefresh && TradeDataManager.pendingConditionList.size() <= 0) {
                    WatchChartTakeOrderActivity.cancelTomeOutTask("点击条件单迁移到登录界面");
                    if (UpdateManager.installOnly) {
                        // This return skips animationActivityGoNext, so no transition plays when
                        // the trade-unsupported dialog is shown.
                        this.activity.showNoSupportTradeDlg();
                        return;
                    }
                    Intent tologin = new Intent(this.activity, TradingLoginActivity.class);
                    tologin.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
                    tologin.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
                    tologin.putExtra("cName", this.activity.contractName);
                    tologin.putExtra("decimal", this.activity.decimal);
                    tologin.putExtra("pageId", this.activity.pageId);
                    // putExtras replaces keys that are already set, so any of marketId, nameId,
                    // cName, decimal or pageId present in the bundle overrides the value just put.
                    // rootFrom and contractType are put afterwards and so keep the values set
                    // here.
                    tologin.putExtras(this.activity.bundle);
                    tologin.putExtra("rootFrom", "w_conditionTologin");
                    // The category string goes through Integer.parseInt, which throws
                    // NumberFormatException if it is not a whole number. The result is also kept
                    // on the activity, not only in the Intent.
                    this.activity.contractType = Integer.parseInt(TradeUtils.getContractCategory(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId));
                    tologin.putExtra("contractType", this.activity.contractType);
                    // The activity is prepared for leaving before the login screen is started.
                    this.activity.quitActivityPrepare();
                    this.activity.startActivtyImpl(tologin, false);
                } else {
                    Intent conditionIntent = new Intent(this.activity, ConditionInsertActivity.class);
                    conditionIntent.putExtra("rootFrom", "watchToCondition");
                    conditionIntent.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
                    conditionIntent.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
                    conditionIntent.putExtra("pageId", this.activity.pageId);
                    conditionIntent.putExtra("cName", this.activity.contractName);
                    conditionIntent.putExtra("decimal", this.activity.decimal);
                    this.activity.startActivtyImpl(conditionIntent, false);
                }
                // This transition runs after either branch, but only when the installOnly early
                // return was not taken.
                this.activity.animationActivityGoNext();
                return;
            case 22:
                // This case mirrors case 21, but it checks activeConditionList and falls back to
                // the stop-loss screen instead of condition entry.
                if (TraderManager.isAutoRefresh && TradeDataManager.activeConditionList.size() <= 0) {
                    WatchChartTakeOrderActivity.cancelTomeOutTask("点击损盈单迁移到登录界面");
                    if (UpdateManager.installOnly) {
                        this.activity.showNoSupportTradeDlg();
                        return;
                    }
                    Intent tologin = new Intent(this.activity, TradingLoginActivity.class);
                    String rootfrom = "";
                    // rootFrom follows the view tag: "detail" gives detail_lossToLogin, "tline"
                    // gives tline_lossToLogin, and any other tag, kline included, gives
                    // kline_lossToLogin.
                    if (this.activity.currentViewTag.equals("detail")) {
                        rootfrom = "detail_lossToLogin";
                    } else if (this.activity.currentViewTag.equals("tline")) {
                        rootfrom = "tline_lossToLogin";
                    } else {
                        rootfrom = "kline_lossToLogin";
                    }
                    tologin.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
                    tologin.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
                    tologin.putExtra("pageId", this.activity.pageId);
                    tologin.putExtra("cName", this.activity.contractName);
                    tologin.putExtra("decimal", this.activity.decimal);
                    this.activity.contractType = Integer.parseInt(TradeUtils.getContractCategory(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId));
                    tologin.putExtra("contractType", this.activity.contractType);
                    // Here the bundle is merged after contractType as well, so a contractType key
                    // in the bundle replaces the parsed value. Only rootFrom is put after the
                    // merge.
                    tologin.putExtras(this.activity.bundle);
                    tologin.putExtra("rootFrom", rootfrom);
                    this.activity.quitActivityPrepare();
                    this.activity.startActivtyImpl(tologin, false);
                } else {
                    Intent intent = new Intent(this.activity, StopLossOrderActivity.class);
                    intent.putExtra("rootFrom", "watchToLoss");
                    intent.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
                    intent.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
                    intent.putExtra("pageId", this.activity.pageId);
                    intent.putExtra("cName", this.activity.contractName);
                    intent.putExtra("decimal", this.activity.decimal);
                    this.activity.startActivtyImpl(intent, false);
                }
                this.activity.animationActivityGoNext();
                return;
            case 25:
                // The static flag is flipped and the new value is handed to the T-line view. The
                // detail popup is closed before the view reloads.
                TlineHistoryManager.maskRequested = !TlineHistoryManager.maskRequested;
                this.activity.tLineView.setHistoryMode(TlineHistoryManager.maskRequested);
                this.activity.dissmissTlineDetailPopup();
                // The display is reset before the reload, so the new mode is not drawn with the old
                // layout.
                this.activity.tLineView.resetData();
                this.activity.tLineView.loadContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
                this.activity.changeTitleContent(this.activity.getResources().getString(R.string.t_line_graph), true, false);
                // Menu items 50 and 33 are refreshed so their state reflects the new mode.
                this.activity.adapterForMenu.refreshMenuItem(50);
                this.activity.adapterForMenu.refreshMenuItem(33);
                // Drawing is blocked when history mode is on or TlineHistoryManager.enabled is
                // above 1. For example, maskRequested false with enabled 2 still disables the
                // draw-line button.
                if (TlineHistoryManager.maskRequested || TlineHistoryManager.enabled > 1) {
                    this.activity.setDrawLineBtnDisClick(true);
                } else {
                    this.activity.setDrawLineBtnDisClick(false);
                }
                // The new value is saved under "tlineyearday" after the view has been updated.
                AppPrefs.saveBoolean("tlineyearday", TlineHistoryManager.maskRequested);
                this.activity.newNoteChangeStatus();
                CustomButtonWithAnimationBg drawModeIcon = this.activity.actTitleLayout.buttonFor(25);
                if (drawModeIcon != null) {
                    // Theme 1 picks the icons without the _light suffix. When maskRequested is
                    // true the day icon is shown, otherwise the year icon.
                    drawModeIcon.updateIcon(ThemePrefs.getIntValue("theme", 1) == 1 ? TlineHistoryManager.maskRequested ? R.drawable.ic_menu_day_tline : R.drawable.ic_menu_year_tline : TlineHistoryManager.maskRequested ? R.drawable.ic_menu_day_tline_light : R.drawable.ic_menu_year_tline_light);
                    return;
                }
                return;
            case 26:
                if (WatchChartTakeOrderActivity.marketId == -1 || WatchChartTakeOrderActivity.nameId == 0) {
                    this.activity.showMyCusttomToast(this.activity.context.getResources().getString(R.string.please_choose_contract), 3000);
                    return;
                } else if ((WarningManager.getWarningMode() == 1 && WarningManager.checkCloudLogin()) || WarningManager.getWarningMode() == 0) {
                    this.activity.goToDrawLineWarning();
                    this.activity.newNoteChangeStatus();
                    return;
                } else {
                    return;
                }
            case 27:
                // This case does nothing unless the current contract is an option; cpFlag is
                // passed along with the contract identifiers.
                if (WatchChartTakeOrderActivity.isOptionContract) {
                    AppLogger.flush();
                    Intent intents = new Intent(this.activity, OptionVolatilityActivity.class);
                    intents.putExtra("marketId", WatchChartTakeOrderActivity.marketId);
                    intents.putExtra("nameId", WatchChartTakeOrderActivity.nameId);
                    intents.putExtra("pageId", this.activity.pageId);
                    intents.putExtra("cpFlag", WatchChartTakeOrderActivity.cpFlag);
                    intents.putExtra("cName", this.activity.contractName);
                    TradeConditionSync.logFuncTimes(181);
                    this.activity.newNoteChangeStatus();
                    this.activity.startActivtyImpl(intents, false);
                    this.activity.animationActivityGoNext();
                    return;
                }
                return;
            case 28:
                // The function change is recorded under "spotdata" in menuDetailGroup before the
                // spot-data button action runs.
                MenuFunctionManager.onFunctionChanged(new StringTriple("spotdata", MenuFunctionManager.menuDetailGroup, "", ""));
                this.activity.clickSpotDataBtn();
                return;
            default:
                return;
        }
    }
}
