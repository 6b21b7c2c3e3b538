/*
 * Switches QuoteRankingActivity between its ranking tabs. A new tab closes the long-press menu,
 * clears the right-hand list, resets the left selection to 0 and the sort to descending, and
 * refreshes the type adapter and ranking type. It then loads data for the tab: tab 0 sorts main
 * contracts, tab 1 marks the new function used and sorts index contracts, and any other tab
 * requests stock ranking, calls cancelTask and uses the stock title.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ScrollTabLayout;
import app.draw.util.common.AppUtils;

class RankingTabChangeListener implements ScrollTabLayout.TabSelectListener {

    RankingTabChangeListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    final QuoteRankingActivity activity;

    @Override
    public void onTabSelected(int position) {
        // Reselecting the current tab returns early, so its sort order and rows are kept and
        // nothing is reloaded.
        if (position == activity.currentPosi)
            return;
        activity.dismissLongClickMenuPop();
        activity.currentPosi = position;
        // The new tab's rows replace the old ones when they arrive; a tab with none stays empty.
        activity.rightAdapter.setData(new java.util.ArrayList<com.dorrazo.advanced.communication.market.struct.QuoteRankingItem>());
        activity.leftCurrentPosi = 0;
        activity.isDesc = true;
        activity.rankingTypeAdapter.setType(activity.currentPosi);
        activity.rankingTypeAdapter.notifyDataSetChanged();
        activity.changeRankingType();
        activity.rightAdapter.setLongClickPosition(-1);
        if (activity.currentPosi == 0) {
            activity.sortMainContracts();
            AppUtils.setTextFromActivityRes(activity, R.string.quoteRanking, activity.tvTitle);
        } else if (activity.currentPosi == 1) {
            activity.setNewFunctionUsed();
            activity.sortIndexContracts();
            AppUtils.setTextFromActivityRes(activity, R.string.quoteRanking, activity.tvTitle);
        } else {
            activity.reqStockRanking();
            activity.cancelTask();
            AppUtils.setTextFromActivityRes(activity, R.string.quoteRanking_stock, activity.tvTitle);
        }
        // Every switch scrolls the list back to the first row.
        activity.rightList.setSelection(0);
    }
}
