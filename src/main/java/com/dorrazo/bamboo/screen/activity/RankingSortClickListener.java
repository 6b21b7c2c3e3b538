/*
 * Click handler for the ranking sort control, active only when showType is 0 or 1. It flips the
 * sort direction, updates the ranking type and clears the long-click menu and highlight. It then
 * re-sorts and scrolls the list back to the top.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class RankingSortClickListener implements View.OnClickListener {
	final QuoteRankingActivity activity;

	RankingSortClickListener(final QuoteRankingActivity quoteRankingActivity) {
		activity = quoteRankingActivity;
	}

	@Override
	public void onClick(View view) {
		if (activity.showType == 0 || activity.showType == 1) {
			activity.isDesc = !activity.isDesc;
			activity.changeRankingType();
			activity.dismissLongClickMenuPop();
			// -1 clears the long-click position, so no row stays marked after the rows reorder.
			activity.rightAdapter.setLongClickPosition(-1);
			// 排序方式，主力合约和指数在本地排序，其他的重新请求服务器数据
			if (activity.currentPosi == 0) {
				activity.sortMainContracts();
			} else if (activity.currentPosi == 1) {
				activity.sortIndexContracts();
			} else {
				activity.reqStockRanking();
				activity.cancelTask();
			}
			activity.rightList.setSelection(0);

		}
	}
}
