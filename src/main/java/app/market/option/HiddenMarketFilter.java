/*
 * Builds the quote page list from MabiaoManager, removing a page whose title is in
 * ExtentedRightsConfig.pageNames when no market on it has a right value of 1 from
 * TradeUtils.hasMarketRight. filterHiddenPages clears and refills the shared hiddenMarkets text
 * and marketIds list, so getHiddenMarketText, getMarketIdList and isHiddenMarket report the result
 * of its most recent call. getHiddenMarketIds applies the same page selection but only returns a
 * string and leaves that shared state alone.
 */
package app.market.option;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ExtentedRightsConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.PageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 隐藏市场则对其中品种进行不显示处理
 */
public class HiddenMarketFilter {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static HiddenMarketFilter instance;
	/**
	 * Comma-terminated market ids such as "12,15,", built up during filterHiddenPages.
	 */
	private String hiddenMarkets = "";
	private ArrayList<String> marketIds = new ArrayList<String>();
	private HiddenMarketFilter() {
	}
	public static HiddenMarketFilter getInstance() {
		if (instance == null)
			instance = new HiddenMarketFilter();
		return instance;
	}
	public PageBean[] filterHiddenPages() {
	    // Clearing first makes the state reflect only this call; if MabiaoManager is not ready or
	    // has no pages, both stay empty and null is returned.
	    hiddenMarkets = "";
	    marketIds.clear();
	    PageBean[] pageBeans = null;
	    if (MabiaoManager.isReady() && MabiaoManager.allPages.size() > 0) {
			List<PageBean> collPage = MabiaoManager.allPages;
			pageBeans = collPage.toArray(new PageBean[collPage.size()]);

			// Page indexes with restricted titles, kept distinct so each page is checked once.
			ArrayList<Integer> hidePages = new ArrayList<Integer>();
			for (PageBean page : pageBeans) {
				if (ExtentedRightsConfig.pageNames.contains(page.getPageTitle())) {
					if (!hidePages.contains(page.getPageIndex()))
						hidePages.add(page.getPageIndex());
				}
			}
			if (hidePages.size() > 0) {
				HashMap<Integer, ArrayList<String>> pageMarkets = new HashMap<Integer, ArrayList<String>>();
				for (Integer pageID : hidePages) {
					// The market list is looked up by the page index as a string.
					ArrayList<String> lstCallIds = MabiaoManager.marketIdsByPage.get(String.valueOf(pageID));
					pageMarkets.put(pageID, lstCallIds);
				}

				for (Integer pageID : pageMarkets.keySet()) {
					// Turns true as soon as one market on the page has right value 1; a null or
					// empty list leaves it false, so that page is removed too.
					boolean flag=false;
					ArrayList<String> lstCallIds = pageMarkets.get(pageID);
					if (lstCallIds != null && lstCallIds.size() > 0) {
					    /*说明只有开通该权益用户才可以查看此市场*/{ 
							for (String callId : lstCallIds) {
							    if (TradeUtils.hasMarketRight(Integer.parseInt(callId)) == 1)
							        flag = true;
							    else {
							    	// Any result other than 1 counts the market as hidden.
							    	marketIds.add(callId);
									hiddenMarkets += callId + ",";
							    }
							}
					    }
					}
						if (!flag && pageBeans.length>0) {//所有市场都没有权益
							// The new array is one shorter and receives every page whose index
							// differs; for example, 5 pages with one at index 3 give 4 pages.
							PageBean[] pxdn = new PageBean[pageBeans.length - 1];
							int j = 0;
							for (PageBean p : pageBeans)
								if (pageID.intValue() != p.getPageIndex())
									pxdn[j++] = p;
							pageBeans = pxdn;
						}
				}
			}
		}
		AppUtils.logAppendTwo(AppUtils.newStringBuilder("隐藏不显示的市场为："), hiddenMarkets, "Quote", "Other");
		return pageBeans;
	}
	/**
	 * Lists only markets whose right value is exactly 0, built in a local string.
	 */
	public String getHiddenMarketIds()
	{
	      String hiddenMarkets = "";
		if (MabiaoManager.isReady() && MabiaoManager.allPages.size() > 0) {
			List<PageBean> collPage = MabiaoManager.allPages;
			PageBean[] pageBeans = collPage.toArray(new PageBean[collPage.size()]);
			ArrayList<Integer> hidePages = new ArrayList<Integer>();
			for (PageBean page : pageBeans) {
				if (ExtentedRightsConfig.pageNames.contains(page.getPageTitle())) {
					if (!hidePages.contains(page.getPageIndex()))
						hidePages.add(page.getPageIndex());
				}
			}
			if (hidePages.size() > 0) {
				HashMap<Integer, ArrayList<String>> pageMarkets = new HashMap<Integer, ArrayList<String>>();
				for (Integer pageID : hidePages) {
					ArrayList<String> lstCallIds = MabiaoManager.marketIdsByPage.get(String.valueOf(pageID));
					pageMarkets.put(pageID, lstCallIds);
				}

				for (Integer pageID : pageMarkets.keySet()) {
					ArrayList<String> lstCallIds = pageMarkets.get(pageID);
					if (lstCallIds != null && lstCallIds.size() > 0) 
					   /*说明只有开通该权益用户才可以查看此市场*/{ 
						for (String callId : lstCallIds) {
						if (TradeUtils.hasMarketRight(Integer.parseInt(callId)) == 0) 
						{
							hiddenMarkets = hiddenMarkets + callId + ",";
						}
						}
					    }
				}
			}
			
		}
		return hiddenMarkets;
	}
	public String getHiddenMarketText() {
		return hiddenMarkets;
	}
	public ArrayList<String> getMarketIdList() {
		return marketIds;
	}
	/**
	 * Answers from the list left by the last filterHiddenPages call.
	 */
	public boolean isHiddenMarket(String callId) {
		return marketIds.contains(callId);
	}
}
