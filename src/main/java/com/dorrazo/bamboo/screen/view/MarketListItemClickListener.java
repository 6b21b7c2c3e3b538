/*
 * Item click handler for the quote list that opens the chart and order screen for the tapped
 * contract. Taps are refused while market configuration is still loading, with a notice, or while
 * the list is not loaded or the hosting activity reports an outside-touch dismissal; both refusals
 * stop the list's refresh task. Otherwise it stops refreshing, prepares screen metrics, fills the
 * intent with contract and page ids, logs the choice and starts the screen.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;

/**
 * 盘面报价列表点击事件
 */
final class MarketListItemClickListener implements AdapterView.OnItemClickListener {
	MarketListItemClickListener(MarketQuoteListView MarketQuoteListView) {
		this.owner = MarketQuoteListView;
	}

	final MarketQuoteListView owner;

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// 基础数据尚未加载时的提示说明
		if (!MarketConfigManager.loaded) {
			// The refresh is stopped and the initializing-data notice is shown; no screen is
			// started.
			owner.cancelRefreshTask();
			app.draw.util.common.AppUtils.showDialogWithRes(R.string.initialiatingData,
					0, owner.context, 2000, 0);
			return;
		}

		// The activity flag is read through a cast, so the context must be a MarketOptionActivity;
		// a refused tap here also clears loaded.
		if (!owner.loaded
				|| ((MarketOptionActivity) owner.context).isMissingByOutsideTouch) {
			owner.loaded = false;
			owner.cancelRefreshTask();
			return;
		}
		// The status bar height is measured only while the shared cached value is still zero.
		if (AppConstants.statusBarHeight == 0) {
			AppConstants.statusBarHeight = BambooUtil
					.getStatusBarHeight((Activity) owner.context);
		}
		owner.loaded = false;
		owner.cancelRefreshTask();
		TradeUtils.initScreenSize((Activity) owner.context);
		Intent it = new Intent(owner.context,
				WatchChartTakeOrderActivity.class);
		// REORDER_TO_FRONT brings an existing instance of the chart screen forward instead of
		// stacking a new one.
		it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		it.putExtra("goNext", true);
		// When the list or adapter is missing, or the position is past the data, the screen still
		// starts but without contract extras.
		if (owner.quoteList != null && owner.quoteAdapter != null) {
			if (owner.quoteList.size() > position) {
				QuoteBean bean = (QuoteBean) owner.quoteList.get(position);
				int nameID = bean.getNameId();
				// A name id of 0 cancels the navigation entirely, after refresh has already been
				// stopped.
				if (0 == nameID) {
					return;
				}
				int marketID = bean.getMarketId();
				it.putExtra("marketId", marketID);
				it.putExtra("nameId", nameID);
				it.putExtra("pageId", owner.pageId);
				it.putExtra("rootFrom", "marketTotakeOrder");
				// The log entry is the list's prefix and _CMCI:, then the helper is given page id,
				// a comma, market id and a comma, and the name id follows.
				StringBuilder Sb = new StringBuilder();
				Sb.append(owner.logPrefix);
				Sb.append("_CMCI:");
				app.draw.util.common.AppUtils.appendIntStringIntString(Sb, owner.pageId,
						",", marketID, ",");
				Sb.append(nameID);
				// Pending log entries are flushed before this command entry is written.
				AppLogger.flush();
				AppLogger.logOperate("Command|" + Sb.toString());
			}
		}
		TradeConditionSync.logFuncTimes(125);
		// The context must also be a BaseActivity for the transition animation that follows the
		// start request.
		AppForegroundUtil.startActivitySafely(owner.context, it, false);
		((BaseActivity) owner.context).animationActivityGoNext();
	}
}
