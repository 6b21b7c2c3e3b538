/*
 * Applies toolbar actions to the market quote list, choosing the action from the "what" int in the
 * bundle. Action 9 jumps to a pinned row, 10 applies the ZiXuan filter, 11 filters by tag and 12
 * by industry, with 11 and 12 reading their name from "pName". Each action ends by scrolling the
 * list and requesting quotes for the rows now visible. curView must be a MarketQuoteListView for
 * the casts to succeed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Build;
import android.os.Bundle;

import app.core.common.PrefUtils;
import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.common.ToolsBarLayout;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;

class ToolsBarActionListener implements ToolsBarLayout.BundleListener {
    final MarketOptionActivity activity;

    ToolsBarActionListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBundleReady(Bundle data) {
        // A bundle without "what" reads 0, falls to default, and does nothing.
        switch (data.getInt("what", 0)) {
            case 9:
                AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.ACTIVITY_FLAG, "_CMI", "Command|"), activity.ACTIVITY_FLAG, "_CMI");
                int filterModePre = ((MarketQuoteListView)activity.curView).getFilterMode();
                // Any active filter is cleared first, so the jump works on the full list.
                if (filterModePre != 0) {
                    ((MarketQuoteListView)activity.curView).resetQuotes();
                }
                // stringLst is static state on MarketOptionActivity, reset before the adapter may
                // be rebuilt.
                MarketOptionActivity.stringLst = null;
                int cur = data.getInt("pinPosition");
                int sdkInt = Build.VERSION.SDK_INT;
                // The adapter is rebuilt on API level 24 and above, or whenever a filter was just
                // reset. Otherwise the existing adapter is kept and only the scroll position
                // changes, to the row given by pinPosition.
                if (sdkInt >= 24 || filterModePre != 0) {
                    activity.changeAdapter(1, PrefUtils.getIntPref("culumeToggle", 0));
                }
                ((MarketQuoteListView)activity.curView).setSelectionFromTop(cur, 0);
                ((MarketQuoteListView)activity.curView).requestVisibleQuotes("quickMove", cur, false, false, -1);
                return;
            case 10:
                int filterMode = ((MarketQuoteListView)activity.curView).getFilterMode();
                // Filter mode 1 is treated as already filtered, so a repeat tap only logs and
                // returns.
                if (filterMode == 1) {
                    AppLogger.enqueueLog("Quote", "Market", "当前已是主力合约,不执行合约过滤");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(activity.ACTIVITY_FLAG);
                sb.append("过滤显示当前页面主力合约");
                AppLogger.enqueueLog("Quote", "Market", sb.toString());
                AppLogger.flush();
                ((MarketQuoteListView)activity.curView).applyZiXuanFilter();
                // After filtering, the adapter is rebuilt with the stored culumeToggle setting,
                // which defaults to 0. The list then returns to row 0 before quotes are requested
                // from there.
                activity.changeAdapter(1, PrefUtils.getIntPref("culumeToggle", 0));
                ((MarketQuoteListView)activity.curView).setSelectionFromTop(0, 0);
                ((MarketQuoteListView)activity.curView).requestVisibleQuotes("filterMainForce", 0, false, false, -1);
                return;
            case 11:
                StringBuilder partFilterLog = new StringBuilder();
                partFilterLog.append(activity.ACTIVITY_FLAG);
                partFilterLog.append("过滤显示当前页面部分合约");
                AppLogger.enqueueLog("Quote", "Market", partFilterLog.toString());
                AppLogger.flush();
                ((MarketQuoteListView)activity.curView).applyTagFilter(data.getString("pName"));
                activity.changeAdapter(1, PrefUtils.getIntPref("culumeToggle", 0));
                ((MarketQuoteListView)activity.curView).setSelectionFromTop(0, 0);
                ((MarketQuoteListView)activity.curView).requestVisibleQuotes("pickSomeContract", 0, false, false, -1);
                return;
            case 12:
                StringBuilder industryFilterLog = new StringBuilder();
                industryFilterLog.append(activity.ACTIVITY_FLAG);
                industryFilterLog.append("过滤出行业分类中某一行业");
                AppLogger.enqueueLog("Quote", "Market", industryFilterLog.toString());
                AppLogger.flush();
                ((MarketQuoteListView)activity.curView).applyIndustryFilter(data.getString("pName"));
                activity.changeAdapter(1, PrefUtils.getIntPref("culumeToggle", 0));
                ((MarketQuoteListView)activity.curView).setSelectionFromTop(0, 0);
                ((MarketQuoteListView)activity.curView).requestVisibleQuotes("pickSomeContract", 0, false, false, -1);
                return;
            default:
        }
    }
}
