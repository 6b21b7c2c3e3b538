/*
 * Dispatches on msg.what: 1 reports refresh success or failure, 2 refreshes the tab holder, 4
 * opens the draw-line tool, 5 fires the fast order click, 6 opens fast order tools, and 7 reports
 * that lines cannot be drawn. The draw-line case reads static state shared with
 * WatchChartTakeOrderActivity, TradeDataManager and TradeConditionSync. It uses the portrait input
 * popup or the landscape layout as the draw-line helper.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.DrawLineLayout;

import app.draw.util.common.AppUtils;
import app.chart.tline.TLineView;
import app.trade.util.TradeConditionSync;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;

class WatchChartTakeOrderHandler2 extends Handler {
    final WatchChartTakeOrderActivity activity;

    WatchChartTakeOrderHandler2(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Success means every flag in MarketStatusCache.statusFlags is set. This is read
                // before refreshTradeIsCancel runs.
                boolean hasData = MarketStatusCache.allFlagsSet(MarketStatusCache.statusFlags);
                this.activity.refreshTradeIsCancel();
                if (hasData) {
                    AppUtils.showToastFromRes(R.string.refresh_success, this.activity, 2000);
                } else {
                    AppUtils.showToastFromRes(R.string.refresh_fail, this.activity, 2000);
                }
                return;
            case 2:
                this.activity.tabHolderHand.refreshViews();
                return;
            // Code 3 shares the default branch and is ignored.
            case 3:
            default:
                return;
            case 4:
                // Without a current quote, the draw-line tool is not opened at all.
                if (TradeDataManager.currentQuote == null) {
                    return;
                }
                boolean isDefaultAdd = false;
                // Only when flagU is off and a session is active: if isAccount601 is true it
                // requests a take-order with 12 and "drawline", otherwise it shows a progress
                // popup while draw-line data is initialised.
                if (!TradeDataManager.flagU && TraderManager.sessionActive) {
                    if (TradeUtils.isAccount601()) {
                        this.activity.requestTakeOrder(12, true, "drawline");
                    } else {
                        this.activity.showCycleProgressPopup(this.activity.actContent, true, AppUtils.getAppString(R.string.initializating_drawLineData), -1, 3, 0);
                    }
                }
                boolean showDraftGuide = false;
                boolean guideHasShown = false;
                // The draft guide is chosen when its prompt is due for the current mode
                // (drawLineDraft, or drawLineStopLoss in stop-loss mode). Otherwise, if no draft
                // popup is showing, the UDMove counter is recorded and that prompt may be chosen.
                // Because of the if/else, at most one guide is set.
                if ((!WatchChartTakeOrderActivity.isDrawLineStopLoss && PromptConfig.shouldShowPrompt("drawLineDraft")) || (WatchChartTakeOrderActivity.isDrawLineStopLoss && PromptConfig.shouldShowPrompt("drawLineStopLoss"))) {
                    showDraftGuide = true;
                } else if (this.activity.popupDLDraftWindow == null || !this.activity.popupDLDraftWindow.isShowing()) {
                    PromptConfig.recordPromptShown("TimesDrawLineUDMove", true, Integer.MIN_VALUE);
                    if (PromptConfig.shouldShowPrompt("PromptDrawLineUDMove")) {
                        guideHasShown = true;
                    }
                }
                // A default line is added only on the first result (-1), outside stop-loss mode,
                // with no guide chosen, the mini-guide flag on and no conditions. Resetting the
                // code to 0 stops it from repeating.
                if (TradeConditionSync.lastResultCode == -1 && !WatchChartTakeOrderActivity.isDrawLineStopLoss && !showDraftGuide && !guideHasShown && this.activity.showAddLineMiniGuide && TradeDataManager.conditionListN.size() == 0) {
                    TradeConditionSync.lastResultCode = 0;
                    isDefaultAdd = true;
                }
                float handNum = this.activity.defOrderVol;
                // A zero default volume falls back to the parsed AppConstants.DEFAULT_HAND_NUM,
                // while any other value, such as 2.0, is used as is.
                if (handNum == 0.0f) {
                    handNum = Float.parseFloat(AppConstants.DEFAULT_HAND_NUM);
                }
                Bundle bundle = new Bundle();
                bundle.putFloat("inputHandNum", handNum);
                // Portrait opens input mode 4 and uses the popup's draw-line view as helper.
                // Landscape hides the title board, shows the draw-line button layout and uses
                // horDrawLineLayout. Both get the same arguments, plus a flag that is true if
                // either guide was chosen.
                if (WatchChartTakeOrderActivity.isPortrait) {
                    this.activity.showInputMethod(this.activity.actContent, 4, null, null, false);
                    this.activity.drawLineManager.setDrawLineHelper(this.activity.inputPopup.getDrawLineView());
                    this.activity.inputPopup.getDrawLineView().initViews(WatchChartTakeOrderActivity.marketId, this.activity.getRealNameId(), this.activity.curView, WatchChartTakeOrderActivity.quoteBean, bundle, this.activity.inputPopup, WatchChartTakeOrderActivity.isDrawLineStopLoss, showDraftGuide | guideHasShown);
                } else {
                    if (this.activity.titleBoard != null) {
                        this.activity.titleBoard.setVisibility(View.GONE);
                    }
                    this.activity.btn_title_right_dl_layout.setVisibility(View.VISIBLE);
                    this.activity.drawLineManager.setDrawLineHelper(this.activity.horDrawLineLayout);
                    this.activity.horDrawLineLayout.initViews(WatchChartTakeOrderActivity.marketId, this.activity.getRealNameId(), this.activity.curView, WatchChartTakeOrderActivity.quoteBean, bundle, this.activity.inputPopup, WatchChartTakeOrderActivity.isDrawLineStopLoss, showDraftGuide | guideHasShown);
                }
                // In stop-loss mode, positions are refreshed when DrawLineLayout has none recorded
                // yet.
                if (WatchChartTakeOrderActivity.isDrawLineStopLoss && DrawLineLayout.lastPositionNum == null) {
                    this.activity.freshInputAllPosition(null);
                }
                if (isDefaultAdd) {
                    if (this.activity.curView instanceof TLineView) {
                        this.activity.tLineView.startAnimation2();
                    } else if (this.activity.curView instanceof KLineView) {
                        this.activity.kLineView.startFadeAnimation();
                    }
                }
                // The draft guide shows at once, while the UDMove prompt is posted 100 ms later.
                // Either way the add-line mini guide is turned off for later openings.
                if (showDraftGuide) {
                    this.activity.showDraftPopupGuide(WatchChartTakeOrderActivity.isDrawLineStopLoss);
                    this.activity.showAddLineMiniGuide = false;
                } else if (guideHasShown) {
                    this.activity.handler.postDelayed(new DrawLinePromptRunnable(this), 100L);
                    this.activity.showAddLineMiniGuide = false;
                }
                this.activity.showAddDrawlinePop();
                if ((this.activity.curView instanceof KLineView) || (this.activity.curView instanceof TLineView)) {
                    this.activity.curView.invalidate();
                    return;
                }
                return;
            case 5:
                // Passes a null view, so the fast order click listener must accept null.
                this.activity.fastOrderClickListener.onClick(null);
                return;
            case 6:
                // Follows the same portrait/landscape split as case 4: portrait opens input mode
                // 10, and landscape hides the title board and fills fastOrderTools from
                // collectFastOrderData().
                this.activity.refreshFastOrderStyle();
                if (WatchChartTakeOrderActivity.isPortrait) {
                    this.activity.showInputMethod(this.activity.actContent, 10, null, null, false);
                } else {
                    if (this.activity.titleBoard != null) {
                        this.activity.titleBoard.setVisibility(View.GONE);
                    }
                    this.activity.fastOrderTools.setVisibility(View.VISIBLE);
                    this.activity.fastOrderTools.applyArguments(this.activity.collectFastOrderData());
                }
                this.activity.refreshFastOrderCancelView();
                return;
            case 7:
                this.activity.cancelProgressDialog("");
                // Drops any progress dialog first, then shows a depth text dialog saying positions
                // were not obtained and lines cannot be drawn. ExitDrawLineDialogListener handles
                // its button.
                CustomDepthDialog.createTextDialog(this.activity, this.activity.getString(R.string.custom_dialog_commontitle), "未获取到持仓信息，无法画线", 0, new ExitDrawLineDialogListener(this)).showWithDepth();
                return;
        }
    }
}
