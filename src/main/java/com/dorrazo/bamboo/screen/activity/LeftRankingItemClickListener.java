/*
 * Reacts to a tap in the left ranking-type list. The activity holds all the state: the listener
 * writes leftCurrentPosi and isDesc, then calls the activity's refresh and reload methods in
 * order.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

/** 左侧排名类型列表点击：更新选中项并重新拉取右侧排名数据 */
class LeftRankingItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QuoteRankingActivity activity;

    LeftRankingItemClickListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the type that is already selected does nothing, so its sort direction and scroll
        // position stay as they are.
        if (activity.leftCurrentPosi == position) {
            return;
        }
        activity.leftCurrentPosi = position;
        // A new type always starts in descending order and clears any long-press highlight before
        // the data is reloaded.
        activity.isDesc = true;
        activity.rankingTypeAdapter.notifyDataSetChanged();
        activity.changeRankingType();
        activity.rightAdapter.setLongClickPosition(-1);
        // currentPosi picks the data source: 0 sorts main contracts, 1 sorts index contracts, and
        // any other value requests stock ranking.
        if (activity.currentPosi == 0) {
            activity.sortMainContracts();
        } else if (activity.currentPosi == 1) {
            activity.sortIndexContracts();
        } else {
            activity.reqStockRanking();
        }
        activity.rightList.setSelection(0);
    }
}
