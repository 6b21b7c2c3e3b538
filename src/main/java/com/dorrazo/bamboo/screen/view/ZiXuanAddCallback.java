/*
 * Callback for the page picker popup used when adding a contract to a watchlist page, carrying the
 * contract's market id, name id and name fixed at construction. Picking a contract only closes the
 * popup. Picking a page closes it, checks whether the page already held the contract, registers
 * the contract against that page, shows a tip naming the page, and notifies the hosting activity.
 * When the page is not the one on screen, it also rescans all pages to update the selected row's
 * mark.
 */
package com.dorrazo.bamboo.screen.view;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.common.QuotePanel;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.List;

final class ZiXuanAddCallback implements
		QuotePanel.OnContractSelectListener {
	ZiXuanAddCallback(MarketQuoteListView MarketQuoteListView,
			int marketID, int nameID, String contractName) {
		this.owner = MarketQuoteListView;
		this.marketID = marketID;
		this.nameID = nameID;
		this.contractName = contractName;
	}

	final MarketQuoteListView owner;
	final int marketID;
	final int nameID;
	final String contractName;

	@Override
	public void onContractSelected(int nSort, int nMarketID, int nNameID, String strContractName) {
		owner.multiPagePopup.dismiss();
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// Out-of-range indices leave the popup open and change nothing.
		if (pageIndex < 0 || pageIndex >= MarketOptionActivity.quotePageList
				.size()) {
			return;
		}
		owner.multiPagePopup.dismiss();
		boolean isCollected;
		String pageName;
		QuotePage page = MarketOptionActivity.quotePageList
				.get(pageIndex);
		// Membership is read before regContract runs, so it reflects the page's state before this
		// choice and decides which tip is shown.
		isCollected = page.isContainsZixuan(marketID,
				nameID);
		// The generic watchlist string is the default name; page flag 1 uses the folder name and
		// flag 2 the page name.
		pageName = AppUtils.getAppString(R.string.ziXuan);
		if (page.getPageFlag() == 1) {
			pageName = page.getFolderName();
		} else if (page.getPageFlag() == 2) {
			pageName = page.getPageName();
		}

		String tips;
		MarketOptionActivity.regContract(marketID, nameID,
				contractName, pageIndex);
		// For a contract already on the page, the tip is the name, the already-from text, the page
		// name and the remove text; otherwise it is the name, the already-join text and the page
		// name.
		if (isCollected) {
			tips = contractName
					+ MyApplication.getAppContext()
					.getResources()
					.getString(R.string.already_from)
					+ pageName
					+ MyApplication.getAppContext()
					.getResources()
					.getString(R.string.remove);
		} else {
			tips = contractName
					+ MyApplication.getAppContext()
					.getResources()
					.getString(R.string.already_join)
					+ pageName;
		}
		TradeUtils.showMinMessage(0, owner.context, tips,
				2000, 0);
		((MarketOptionActivity) owner.context)
				.noticeLongClickPopZixuanChange(marketID,
						nameID);

		((MarketOptionActivity) owner.context)
				.noticeZiXuanOrWarningChanged(page.getPageId());

		// When the chosen page is the one on screen, this scan is skipped and the adapter mark is
		// not touched here.
		if (page.getPageId() != owner.pageId) {
			boolean isContract4 = false;
			// The scan stops at the first page holding the same market and name ids, skipping null
			// pages and empty lists, and the result sets the selected row's mark.
			for (QuotePage itePage : MarketOptionActivity.quotePageList) {
				if (itePage == null) {
					continue;
				}
				List<ZiXuanContractBean> local_contract_list = itePage
						.getZiXuanContractList();
				if (local_contract_list == null
						|| local_contract_list.size() <= 0) {
					continue;
				}

				for (ZiXuanContractBean content : local_contract_list) {
					if (content.getMarketID() == marketID
							&& content.getNameID() == nameID) {
						isContract4 = true;
						break;
					}
				}
				if (isContract4) {
					break;
				}
			}
			((ContractListAdapter) owner.getAdapter())
					.markSelectedAsZixuan(isContract4);
		}

		((MarketOptionActivity) owner.context)
				.dismissLongClickMenuPop();
	}
}
