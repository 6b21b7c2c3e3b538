/*
 * Click handler for the quote long-press popup that dispatches on the clicked view's id to the
 * owning list's order, watchlist or early-warning action.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

/**
 * 报价长按弹出菜单的点击事件
 */
final class LongClickMenuClickListener implements View.OnClickListener {
	LongClickMenuClickListener(MarketQuoteListView MarketQuoteListView) {
		this.owner = MarketQuoteListView;
	}

	final MarketQuoteListView owner;

	@Override
	public void onClick(final View v) {
		// The cast runs on every click, so the owning list's context must be a
		// MarketOptionActivity.
		MarketOptionActivity ctp = (MarketOptionActivity) owner.context;

		switch (v.getId()) {
		// The order and warning entries close the popup before acting; the watchlist entry does
		// not close it here.
		case R.id.takeOrderLayout:// 下单
			ctp.dismissLongClickMenuPop();
			owner.openTakeOrderPage();
			break;

		case R.id.addZixuanLayout:// 添加自选
			owner.toggleZiXuanContract();
			break;
		case R.id.warningLayout:// 预警
			ctp.dismissLongClickMenuPop();
			owner.showEarlyWarning();
			break;
		default:
			break;
		}
	}
}
