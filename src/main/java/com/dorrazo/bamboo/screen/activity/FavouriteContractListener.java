/*
 * Reacts to the quote-page popup on the chart screen: picking a contract just closes the popup,
 * while picking a page registers the current contract with that page, shows a toast naming the
 * contract and page, and refreshes the screen's menu and zixuan display. Contract identity comes
 * from the static marketId and nameId on WatchChartTakeOrderActivity.
 */
package com.dorrazo.bamboo.screen.activity;

import app.serverip.ContractCache;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.common.QuotePanel;

/**
 * 自选调整弹框选择监听
 */
class FavouriteContractListener implements QuotePanel.OnContractSelectListener {
	final WatchChartTakeOrderActivity activity;

	FavouriteContractListener(WatchChartTakeOrderActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 合约行情页面隐藏自选合约调整弹框
	 */
	@Override
	public void onContractSelected(int marketId, int contractId,
			int quotePriceFlag, String contractName) {

		// Only closes the popup; the selected contract's arguments are not used.
		activity.selectMyFavouriteContractPop.dismiss();
	}

	/**
	 * 合约行情页面点击接口
	 */
	@Override
	public void onPageSelected(int position) {
		// Out-of-range positions return before the popup is dismissed, so it stays open.
		if (position < 0 || position >= MarketOptionActivity.quotePageList.size()) {
			return;
		}
		activity.selectMyFavouriteContractPop.dismiss();
		QuotePage quotePage = MarketOptionActivity.quotePageList.get(position);
		// Both values are read before regContract runs, so the toast below follows the page's
		// prior state: a contained contract gets the removed message, any other the joined one.
		boolean isContain = quotePage.isContainsZixuan(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
		int index = quotePage.getContractIndex(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
		String quotePageName = AppHelper.getAppString(R.string.ziXuan);
		// Flag 1 uses the folder name, flag 2 the page name, and any other flag keeps the default
		// ziXuan string.
		if (quotePage.getPageFlag() == 1) {
			quotePageName = quotePage.getFolderName();
		} else if (quotePage.getPageFlag() == 2) {
			quotePageName = quotePage.getPageName();
		}
		String name;
		// Stock option contracts get a formatted option name; others use the screen's
		// contractName.
		if(ContractCache.isStockOptionContract(AppHelper.appendIntAndSuffix(new StringBuilder(), WatchChartTakeOrderActivity.marketId, ""),WatchChartTakeOrderActivity.nameId+"")){
			name = TradeUtils.formatOptionName(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId);
		}else {
			name = activity.contractName;
		}
		MarketOptionActivity.regContract(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId, name,position);
		if (isContain) {
			if (index != -1) {
				// Stored as pageId,index,marketId,nameId, e.g. "7,2,5,1001", and only when the
				// contract is contained and found.
				activity.lastDeleateZiXuan = quotePage.getPageId() + "," + index + "," + WatchChartTakeOrderActivity.marketId + "," + WatchChartTakeOrderActivity.nameId;
			}
			activity.showMyCusttomToast(name + activity.getString(R.string.already_from) + quotePageName + activity.getString(R.string.remove), 3000);
		} else {
			activity.showMyCusttomToast(AppHelper.appendActivityString(activity, R.string.already_join, new StringBuilder().append(name), quotePageName), 3000);
		}
		// The menu adapter may be absent, in which case only dealZixuanShow runs.
		if (activity.adapterForMenu != null) {
			activity.adapterForMenu.setSelectedIndex(4);
		}
		activity.dealZixuanShow();
	}
}
