/*
 * Routes taps on the five toolbar tabs of the chart order screen, and each tap first logs function
 * id 22. Tabs 1 to 4 log a command, close chart detail popups as needed, set the activity's
 * current view tag, and scroll the gallery to the page with that tag in VIEW_TAGS. Tab 5 changes
 * no view and starts order taking. Any other view id does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.TabIndicator;
import app.common.base.AppPreferences;
import app.chart.tline.TLineView;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.draw.util.common.AppUtils;

class ToolBarClickListener implements TabIndicator.TabClickListener {
    final WatchChartTakeOrderActivity activity;

    ToolBarClickListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TradeConditionSync.logFuncTimes(22);
        switch(view.getId()) {
            case R.id.tool_click_layout_1: {
                // Tapping news while it is already shown returns early, so enter and
                // newNoteChangeStatus run only when switching into news.
                if("news".equals(this.activity.currentViewTag)) {
                    return;
                }

                // Logs a command entry tagged _CTN built from ACTIVITY_FLAG.
                AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CTN", "Command|"), this.activity.ACTIVITY_FLAG, "_CTN");
                this.activity.dissmissKlineDetail();
                this.activity.dissmissTlineDetailPopup();
                this.activity.setCurrentView("news");
                this.activity.gallery.selectByValueAndScroll("news", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                this.activity.newsView.enter();
                this.activity.newNoteChangeStatus();
                return;
            }
            // Detail has no same-tab check, so tapping it again repeats the popup dismissal and
            // the scroll.
            case R.id.tool_click_layout_2: {
                AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CTD", "Command|"), this.activity.ACTIVITY_FLAG, "_CTD");
                this.activity.dissmissKlineDetail();
                this.activity.dissmissTlineDetailPopup();
                this.activity.setCurrentView("detail");
                this.activity.gallery.selectByValueAndScroll("detail", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                return;
            }
            case R.id.tool_click_layout_3: {
                AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CTT", "Command|"), this.activity.ACTIVITY_FLAG, "_CTT");
                // The tline detail popup stays open only when curView is already a TLineView. The
                // kline detail closes in every case.
                if(!(this.activity.curView instanceof TLineView)) {
                    this.activity.dissmissTlineDetailPopup();
                }

                this.activity.dissmissKlineDetail();
                this.activity.setCurrentView("tline");
                this.activity.gallery.selectByValueAndScroll("tline", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                return;
            }
            case R.id.tool_click_layout_4: {
                AppLogger.logOperate(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CTK", "Command|").append(this.activity.ACTIVITY_FLAG).append("_CTK").toString());
                // Tapping kline again cycles its period only when three things hold. The
                // kLineChangeTimeKey preference is on (the default is true), kLineView is the
                // current view, and checkBuilderValue returns false for the text built from
                // marketId plus a comma with nameId, for example "3," followed by the name id.
                if(AppPreferences.getBoolean("kLineChangeTimeKey", true)) {
                    if(this.activity.curView == this.activity.kLineView) {
                        if(!AppUtils.checkBuilderValue(new StringBuilder().append(WatchChartTakeOrderActivity.marketId).append(","), WatchChartTakeOrderActivity.nameId, ContractCache.getInstance())) {
                            this.activity.KButtonClickRepeatChangeCommonCycle();
                        }
                    }
                }

                // This mirrors the tline case: the kline detail stays open only if curView is a
                // KLineView, while the tline popup always closes.
                if(!(this.activity.curView instanceof KLineView)) {
                    this.activity.dissmissKlineDetail();
                }

                this.activity.dissmissTlineDetailPopup();
                this.activity.setCurrentView("kline");
                this.activity.gallery.selectByValueAndScroll("kline", WatchChartTakeOrderActivity.VIEW_TAGS, false);
                return;
            }
            case R.id.tool_click_layout_5: {
                AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_CTTO", "Command|"), this.activity.ACTIVITY_FLAG, "_CTTO");
                // Tab 5 leaves the current view tag alone. It starts order taking from the bar and
                // then shows the contract-locked hint.
                this.activity.clickTakeOrderOnBar();
                this.activity.contractLockedHint();
                return;
            }
            default: {
                return;
            }
        }
    }
}
