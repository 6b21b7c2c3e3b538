/*
 * Shows a scrollable list of market quotes and keeps two parallel lists index-aligned: quoteList
 * holds one QuoteBean per row, and the adapter's data list holds one display map per row. After
 * the first draw, and later via the list's listeners and timer task, it asks the application for
 * quotes around the visible rows. It merges incoming full quotes (updateQuotes) and partial field
 * updates (applyDynamicUpdate) into the beans, then rebuilds each row's display strings in
 * fillRowMap. Filters swap both lists for filtered copies, keeping the unfiltered pair in
 * originalQuotes/originalMaps so resetQuotes can restore it. It also builds the index items for
 * jumping to varieties and runs the long-press actions: price warning, order entry and favourites.
 */
package com.dorrazo.bamboo.screen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListAdapter;

import com.dorrazo.advanced.bambooutils.utils.MainContractsStore;
import com.dorrazo.advanced.bambooutils.utils.PageTabConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TagInfo;
import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.common.QuotePanel;
import com.dorrazo.bamboo.screen.common.SlideTracker;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import app.serverip.ContractCache;
import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;
import app.update.UpdateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 行情报价列表控件。
 */
public class MarketQuoteListView extends ColorListView {
	// 静态刷新定时器
	private static Timer refreshTimer = new Timer();
	/**
	 * Static, so every list shares one pending task; scheduleRefresh cancels whichever task is
	 * pending, even one another list scheduled.
	 */
	private static TimerTask refreshTask = null;
	/**
	 * Row index into quoteList used by the long-press actions; each of them checks
	 * quoteList.size() > selectedPosition before reading it.
	 */
	int selectedPosition;
	/**
	 * Chooses which PageTabConfig tables apply in rebuildVisibleKeys, buildTagFilter,
	 * buildIndustryFilter and getListItems, and which index builder getListItems uses.
	 */
	private int pageType;
	// 一屏可见行数
	private int visibleRowCount;
	
	/**
	 * Lets the list scroll only on mostly vertical drags; a mostly horizontal MOVE is consumed
	 * here, so neither the list nor its children see it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// ACTION_DOWN starts a new SlideTracker at the touch point, and every MOVE measures its
		// offsets from that point until ACTION_UP discards the tracker.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN){   
            touchTracker = new SlideTracker(event.getX(), event.getY());   
        }   
        if (action == MotionEvent.ACTION_MOVE && touchTracker != null){    
        	float deltaX = touchTracker.getDeltaX(event.getX());   
            float deltaY = touchTracker.getDeltaY(event.getY());   
            // Each offset is weighted by the opposite view size, which compares the drag's share
            // of height with its share of width without dividing. For an 800-high, 400-wide view,
            // deltaX 10 and deltaY 30 give 8000 < 12000, so the move goes to onTouchEvent and
            // scrolls the list.
            if(deltaX * this.getHeight() < deltaY * this.getWidth()){
            	touchTracker.setActive(true);
            	return super.onTouchEvent(event);
            }
            else{
            	// Clears isMoving so fillRowMap resumes refreshing visible rows while the user
            	// drags sideways.
            	if(isMoving)
            		isMoving = false;
            	// Returning true consumes the horizontal move, so the list neither scrolls nor
            	// passes it to the row under the finger.
            	return true;
            }
        }
		if (action == MotionEvent.ACTION_UP){   
            touchTracker = null;   
        } 
		// DOWN, UP and any MOVE that arrives without a tracker take the normal dispatch path.
		return super.dispatchTouchEvent(event);
    }

	/**
	 * Waits for the first pass that has laid out rows from the top before sending the first quote
	 * request, because visibleRowCount is only known after layout.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int lastVisiblePosition = getLastVisiblePosition();
		int firstVisiblePosition = getFirstVisiblePosition();
		// 首次绘制完成后请求可见合约的报价
		if (firstDraw && lastVisiblePosition >= 0 && firstVisiblePosition == 0) {
			firstDraw = false;
			// Holds last minus first, one less than the rows on screen: rows 0..11 give 11.
			// requestQuoteRange widens the window to make up for this.
			visibleRowCount = lastVisiblePosition - firstVisiblePosition;
			// firstDraw is cleared on the line above, which this call needs, because
			// requestVisibleQuotes returns false while firstDraw is still set.
			requestVisibleQuotes("onDraw", 0, false, false, -1);
		}
	}
	
	/**
	 * 是否滑动，若为true，则不刷新数据。
	 */
	boolean isMoving = false;
	/** 列表滚动中，可见行尚未重新申请行情 */
	boolean fetchPending = false;
	/**
	 * Only read and written through the accessors below.
	 */
	boolean pendingRefresh = false;
	/**
	 * 是否需要重建品种索引
	 */
	private boolean needsRebuild = false;
	/**
	 * Exposes pendingRefresh to code outside this class, which reads it back through
	 * isPendingRefresh.
	 */
	public void setPendingRefresh(boolean pendingRefresh) {
		this.pendingRefresh = pendingRefresh;
	}
	public boolean isPendingRefresh() {
		return pendingRefresh;
	}
	/**
	 * Makes the next buildTagItems or buildGroupedItems discard cached listItems and build them
	 * again.
	 */
	public void setNeedsRebuild(boolean needsRebuild) {
		this.needsRebuild = needsRebuild;
	}
	/**
	 * 滑动监听事件。
	 */
	private AbsListView.OnScrollListener scrollListener = new MarketScrollListener(this);
	
	/**
	 * Handler bound to this list and used for long-click handling.
	 */
	Handler uiHandler = new LongClickHandler(this);

	/**
	 * Each listener below is built with this list, so its callbacks can reach this list's
	 * quoteList, selectedPosition and action methods.
	 */
	private View.OnTouchListener touchListener = new ItemTouchListener3(this);
	AdapterView.OnItemClickListener itemClickListener = new MarketListItemClickListener(this);
	public View.OnClickListener menuClickListener = new LongClickMenuClickListener(this);
	AdapterView.OnItemLongClickListener longClickListener = new ItemLongClickListener3(this);

	/**
	 * Sends a quote request for the rows now on screen and returns true. It returns false, and
	 * sends nothing, before the first draw has measured visibleRowCount.
	 */
	public boolean requestVisibleQuotes(String source, int position, boolean isSelectedOrder, boolean forceRefresh,
			int tradingRelogin) {
		Context currentContext = context;
		// A MarketOptionActivity host also refreshes its option data on every call, even the
		// early-return case below.
		if (currentContext instanceof MarketOptionActivity) {
			((MarketOptionActivity) currentContext).reqOptionBean();
		}
		if (firstDraw) {
			return false;
		}
		int firstVisiblePosition = getFirstVisiblePosition();
		// A "quickMove" source requests from the given position, as a jump to a row that is not
		// yet scrolled into view needs. Other sources start at the first visible row.
		requestQuoteRange(source.equals("quickMove") ? position : firstVisiblePosition, visibleRowCount, isSelectedOrder,
				forceRefresh, tradingRelogin);
		Calendar.getInstance().getTimeInMillis();
		return true;
	}
	
	/**
	 * 请求从指定行开始的一段合约的报价
	 */
	public void requestQuoteRange(int firstPosition, int rowCount, boolean isSelectedOrder, boolean forceRefresh,
			int tradingRelogin) {
		// Builds the market/name id pairs for rows firstPosition-1 through
		// firstPosition+rowCount+10, clamped to the list. For firstPosition 20, rowCount 11 and 25
		// rows this gives 19..41, clamped to 19..24, so six contracts. An empty or absent
		// quoteList sends a null request list.
		ArrayList<CommContractBean> commContractBeans;
		if(quoteList != null && quoteList.size() != 0){
			commContractBeans = new ArrayList<CommContractBean>();
			// Includes one row above the first, and ten below the last, so rows that scroll in
			// slightly are already priced.
			int start = firstPosition - 1;
			if(start < 0){
				start = 0;
			}
			int end = firstPosition + rowCount + 10;
			if(end >= quoteList.size()) {
				end = quoteList.size()-1;
			}
			// If firstPosition lies past the end, start exceeds end, the loop does nothing and the
			// request list is empty rather than null.
			for (; start <= end; start++) {
				QuoteBean qb = (QuoteBean) quoteList.get(start);
				CommContractBean ccb = new CommContractBean();
				ccb.setMarketId(qb.getMarketId());
				ccb.setNameId(qb.getNameId());
				commContractBeans.add(ccb);
			}
		} else {
			commContractBeans = null;
		}
		
		// The context must be an Activity whose Application is MyApplication; any other context
		// fails this cast.
		MyApplication ma = (MyApplication) ((Activity) context)
		.getApplication();
		
		Intent intent = new Intent();
		// Loads the contract warnings if mode 0 is active and none are loaded yet, so they are
		// ready when the quotes arrive.
		if(WarningManager.contractBeans == null && WarningManager.getWarningMode() == 0){
			WarningManager.reloadContractWarnings();
		}
		// Request code 11 with optionSimpleFlag 0 asks for the listed contracts only;
		// tradingRelogin is passed through unchanged from the caller.
		intent.putExtra("request", 11);
		intent.putParcelableArrayListExtra("requestList", commContractBeans);
		intent.putExtra("optionSimpleFlag", (byte) 0);
		intent.putExtra("tradingRelogin", tradingRelogin);
		ma.dispatchIntent(intent, "ExchangeView.optionRequest 请求部分合约");
	}
	
	/**
	 * Page identifier handed to MabiaoManager and to the order screens. Values of -5 or below take
	 * the removal branch in toggleZiXuanContract and skip favourite marking in fillRowMap.
	 */
	int pageId;
	/**
	 * Prepended to the log lines written when the order or login screen opens.
	 */
	String logPrefix = "B";
	/**
	 * 行情ListView对应的Adapter。
	 */
	ContractListAdapter quoteAdapter;
	int delayStatus;
	/**
	 * Parallel to quoteAdapter.getDataList(): element i is read as a QuoteBean and row map i shows
	 * it, so every add, remove or swap must change both lists together.
	 */
	List<Parcelable> quoteList;
	/**
	 * Replaces the row beans without touching the adapter's maps; the caller must supply maps of
	 * matching size and order.
	 */
	public void setQuoteList(List<Parcelable> quoteList) {
		this.quoteList = quoteList;
	}
	
	private int sortType = 0;
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
	/**
	 * Unfiltered adapter maps, captured only when a filter is applied while filterMode is 0.
	 */
	private List<? extends Map<String, ?>> originalMaps;
	/**
	 * Unfiltered beans saved with originalMaps; resetQuotes does nothing while either is null.
	 */
	private List<Parcelable> originalQuotes;
	// 过滤模式：0未过滤，1主力合约，2标签，3行业分类标签
	int filterMode = 0;
	/**
	 * Tag label to "marketId,nameId" keys. The builders return early when it is non-null, so the
	 * apply methods null it first to force a rebuild.
	 */
	private HashMap<String, ArrayList<String>> filterKeyMap;
	/**
	 * "marketId|nameId" keys of the rows kept by applyZiXuanFilter; null means not yet built.
	 */
	private Collection<String> visibleKeys;
	/**
	 * applyThemeColors must run before the colours are read, because both colour resource ids are
	 * 0 until it sets them.
	 */
	public MarketQuoteListView(Context context) {
		super(context);
		applyThemeColors();
		this.context = context;
		setOnItemClickListener(itemClickListener);
		setOnItemLongClickListener(longClickListener);
		setOnTouchListener(touchListener);
		setBackgroundColor(context.getResources().getColor(backgroundColorRes));
		// A zero cache colour hint makes the list draw its real background while scrolling instead
		// of a solid cached colour.
		setCacheColorHint(0);
		// Makes the first suitable onDraw send the initial quote request.
		firstDraw = true;
		setOnScrollListener(scrollListener);
		setFocusable(false);
		setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setSelector(android.R.color.transparent);
		// 设置分割线
		setDivider(new ColorDrawable(context.getResources().getColor(dividerColorRes)));
		// 设置分割线大小
		this.setDividerHeight(1);
	}
	boolean pageSetting = false;
	/**
	 * 所在Activity引用。
	 */
	Context context;
	/**
	 * 首次绘制标志，首次绘制时请求可见合约的报价。
	 */
	private boolean firstDraw;
	boolean loaded = false;
	boolean refreshed = false;
	
	/**
	 * Colour resource for the list background, set by applyThemeColors from the theme preference.
	 */
	private int backgroundColorRes = 0;
	private int dividerColorRes = 0;
	/**
	 * One-shot latch: once PageTabConfig.tabsUpdated is seen, buildTagItems discards listItems a
	 * single time rather than on every call.
	 */
	private boolean tradeCacheReset = false;
	/**
	 * One-shot latch: rebuildVisibleKeys drops visibleKeys a single time after
	 * MainContractsStore.mainContractsUpdated is seen.
	 */
	private boolean filterCacheReset = false;
	private String tagName;
	
	/**
	 * Start point of the current gesture; null outside a DOWN..UP sequence.
	 */
	private SlideTracker touchTracker = null;


	/**
	 * Replaces any pending refresh task with a new ScrollTimerTask that runs one second later.
	 * Restarting the delay on each call means rapid calls produce only one run.
	 */
	final void scheduleRefresh() {
		try {
			cancelRefreshTask();
			refreshTask = new ScrollTimerTask(this);
			refreshTimer.schedule(refreshTask, 1000L);
		} catch (Exception e) {
			// Timer.schedule throws, for example, when the shared timer has been cancelled; the
			// exception is printed and no task is scheduled.
			e.printStackTrace();
		}
	}
	/**
	 * Builds visibleKeys lazily and does nothing while a set already exists. Pages listed in
	 * PageTabConfig.itemsBySpecialPage map their configured varieties to contracts through
	 * MainContractsStore; other pages take every contract of the first page flagged 1.
	 */
	private void rebuildVisibleKeys() {
		if (PageTabConfig.itemsBySpecialPage.containsKey(pageType)) {
			// Drops the cached set once after the main contracts change, so this rebuild uses the
			// new mapping.
			if (MainContractsStore.mainContractsUpdated && !filterCacheReset) {
				visibleKeys = null;
				filterCacheReset = true;
			}
			if (visibleKeys != null) return;
			visibleKeys = new HashSet<String>();
			ArrayList<String> items = PageTabConfig.itemsBySpecialPage.get(pageType);
			if(ContractCache.hideVarieties.size()>0){
				// Items are "exchangeId,nameKey", and the exchange's entries are
				// "nameKey,contractId" pairs. Item "3,12" with pair "12,45" yields key "3|45"; a
				// variety with several matching pairs adds one key for each.
				for (String item : items) {
					String exchangeId = item.split(",")[0];
					String nameKey = item.split(",")[1];
					if (MainContractsStore.marketNameIds.containsKey(exchangeId)) {
						for (String pair : MainContractsStore.marketNameIds.get(exchangeId)) {
							if (nameKey.equals(pair.split(",")[0])) {
								String contractId = pair.split(",")[1];
								String key = AppUtils.concat(exchangeId, "|", contractId);
								if(MarketOptionActivity.isNeedHide(exchangeId,contractId, false)){
									continue;
								}
								visibleKeys.add(key);
							}
						}
					}
				}
			}else{			
				for (String item : items) {
					String exchangeId = item.split(",")[0];
					String nameKey = item.split(",")[1];
					if (MainContractsStore.marketNameIds.containsKey(exchangeId)) {
						for (String pair : MainContractsStore.marketNameIds.get(exchangeId)) {
							if (nameKey.equals(pair.split(",")[0])) {
								String key = AppUtils.concat(exchangeId, "|", pair.split(",")[1]);
								visibleKeys.add(key);
							}
						}
					}
				}
			}
		} else {
			// Same lazy cache as above, but it skips the main-contracts invalidation step.
			if (visibleKeys != null) return;
			// This local shadows the pageId field and defaults to page 0 when no page has flag 1
			// or the page list is absent.
			int pageId = 0;
			if(MabiaoManager.allPages != null)
			{
				for (PageBean p : MabiaoManager.allPages) {
					if (p.getPageFlag() == 1) {
						pageId = p.getPageIndex();
						break;
					}
				}
			}
			ArrayList<ContractBean> contracts = MabiaoManager.getPageContracts(pageId);
			// When the page has no contract list, visibleKeys stays null and applyZiXuanFilter
			// keeps no rows.
			if (contracts != null) {
				visibleKeys = new HashSet<String>();
				if(ContractCache.hideVarieties.size()>0){
					for (ContractBean contract : contracts) {
						if(MarketOptionActivity.isNeedHide(String.valueOf(contract.getMarketId()),String.valueOf(contract.getNameId()), true)){
							continue;
						}
						String key = contract.getMarketId() + "|" + contract.getNameId();
						visibleKeys.add(key);
					}
				}else{
					for (ContractBean contract : contracts) {
						String key = contract.getMarketId() + "|" + contract.getNameId();
						visibleKeys.add(key);
					}
				}
			}
		}
	}
	/**
	 * Caches the keys of the secondary tab labelled tag for this pageType, minus hidden varieties.
	 * Other page types leave filterKeyMap null, which filters to an empty list; tag must not be
	 * null.
	 */
	private void buildTagFilter(String tag) {
		if (PageTabConfig.secondaryTabs.containsKey(pageType)) {
			if (filterKeyMap != null) return;
			filterKeyMap = new HashMap<String, ArrayList<String>>();
			for (TagInfo configTag : PageTabConfig.secondaryTabs.get(pageType)) {
				if (tag.equals(configTag.getLabel())) {
					ArrayList<String> items = configTag.getValues();
					if(ContractCache.hideVarieties.size()>0){
						ArrayList<String> resultItem=new ArrayList<String>();
						for(String item:items){
							if(MarketOptionActivity.isNeedHide(item.split(",")[0],item.split(",")[1],false)){
								continue;
							}
							resultItem.add(item);
						}
						filterKeyMap.put(tag, resultItem);
					}else{
						ArrayList<String> resultItem=new ArrayList<String>();
						resultItem.addAll(items);
						filterKeyMap.put(tag, resultItem);
					}
					
					// Stops at the first tab whose label matches, so a later duplicate label is
					// ignored.
					break;
				}
			}
		}
	}
	/**
	 * Caches industry-tag keys for this pageType. The tag's names entries are copied in directly,
	 * then each values entry "exchangeId,type" is expanded to every contract on page pageId whose
	 * iType / 100 equals type.
	 */
	private void buildIndustryFilter(String tag) {
		if (PageTabConfig.tertiaryTabs.containsKey(pageType)) {
			if (filterKeyMap != null) return;
			filterKeyMap = new HashMap<String, ArrayList<String>>();
			for (TagInfo configTag : PageTabConfig.tertiaryTabs.get(pageType)) {
				if (tag.equals(configTag.getLabel())) {
					ArrayList<String> items = configTag.getValues();
					// Names entries are already "exchangeId,nameId" keys and precede the expanded
					// ones in the result, which fixes the order the filtered rows appear in.
					ArrayList<String> industryItems = configTag.getNames();
					ArrayList<String> resultItem=new ArrayList<String>();
					if(industryItems != null){
						for(String item:industryItems){
							String exchangeId = item.split(",")[0];
							String contractId = item.split(",")[1];
							if(ContractCache.hideVarieties.size()>0 && MarketOptionActivity.isNeedHide(exchangeId,contractId, false)){
								continue;
							}
							resultItem.add(item);
						}
					}
					for (String item : items) {
						String exchangeId = item.split(",")[0];
						String contractId = item.split(",")[1];
						// Uses the pageId field, unlike rebuildVisibleKeys, so the expansion
						// follows the page this list shows.
						int page = pageId;
						ArrayList<String> contractNames = new ArrayList<String>();
						ArrayList<ContractBean> contracts = MabiaoManager.getPageContracts(page);
						if (contracts != null && contracts.size() >= 0) {
							for (ContractBean contract : contracts) {
								// Integer division drops the last two digits: iType 1203 gives
								// type 12, which matches a values entry such as "5,12" when the
								// contract's market is 5.
								int type = contract.getIType() / 100;
								if (exchangeId.equals("" + contract.getMarketId())
										&& contractId.equals("" + type)
										&& (ContractCache.hideVarieties.size() <= 0
												|| !MarketOptionActivity.isNeedHide("" + contract.getMarketId(), "" + contract.getNameId(), false))) {
									contractNames.add("" + contract.getNameId());
								}
							}
						}
						if (contractNames.size() <= 0)
							continue;
						for (String contractName : contractNames) {
							if(ContractCache.hideVarieties.size()>0 && MarketOptionActivity.isNeedHide(exchangeId,contractName, false)){
								continue;
							}
							resultItem.add(exchangeId + "," + contractName);
						}
					}
					// No break follows, so a later tab with the same label replaces this result.
					filterKeyMap.put(tag, resultItem);
				}
			}
		}
	}
	/**
	 * 请求停止定时刷新任务。
	 */
	public void cancelRefreshTask() {
		// Reads the shared static task once, so the cancel and clear apply to the same task.
		TimerTask task = refreshTask;
		if (task != null) {
			task.cancel();
			refreshTask = null;
		}
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
	public void setQuoteAdapter(ContractListAdapter quoteAdapter) {
		this.quoteAdapter = quoteAdapter;
	}
	/**
	 * Reapplies the theme colours to the list, divider, adapter and any open page picker, then
	 * requests layout so the new colours are drawn.
	 */
	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		applyThemeColors();
		setBackgroundColor(context.getResources().getColor(backgroundColorRes));
		// 设置分割线
		setDivider(new ColorDrawable(context.getResources().getColor(dividerColorRes)));
		// 设置分割线大小
		this.setDividerHeight(1);
		if (quoteAdapter != null) {
			quoteAdapter.applyThemeColors();
		}
		requestLayout();
		if (multiPagePopup != null) {
			multiPagePopup.applyTheme(theme);
		}
	}
	public int getFilterMode() {
		return filterMode;
	}
	/**
	 * 获取排序顺序 */
	public int getSortType() {
		return sortType;
	}
	/**
	 * 获取页编号
	 */
	public int getPageId2() {
		return pageId;
	}
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	/**
	 * 获取页类型
	 */
	public int getPageType() {
		return pageType;
	}
	public void setPageType(int pageType) {
		this.pageType = pageType;
	}
	public String getTagName() {
		return tagName;
	}
	public boolean hasQuotes() {
		return quoteList != null && quoteList.size() != 0;
	}
	/**
	 * 返回可见行中第一个被标记合约相对于首个可见行的偏移，没有则返回-1
	 */
	public int getMarkedRowOffset() {
		int firstVisiblePosition = getFirstVisiblePosition();
		int lastVisiblePosition = getLastVisiblePosition();
		for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
			if (quoteList == null) {
				return -1;
			}
			QuoteBean bean = (QuoteBean) quoteList.get(i);
			if (TradeUtils.containsContractByNameId(bean.getMarketId(), bean.getNameId())) {
				return i - firstVisiblePosition;
			}
		}
		return -1;
	}
	private ArrayList<SessionState> listItems;
	/**
	 * Synchronized so that concurrent callers do not build the cached list twice. The builders
	 * keep an existing list unless needsRebuild is set, and page types that reach no builder get
	 * the cached value, which may be null.
	 */
	public synchronized ArrayList<SessionState> getListItems() {
			if (PageTabConfig.tabsBySpecialPage.containsKey(pageType)) {
				// 板块
				buildTagItems(PageTabConfig.tabsBySpecialPage.get(Integer.valueOf(pageType)));
			} else if (pageType == 2) {
				// Page type 2 groups by variety name and puts a fixed "主力" entry at row 0 ahead of
				// the groups.
				buildGroupedItems(true, false);
			} else if (pageType == 26) {
				// Page type 26 groups by leading characters and by resource-string buckets instead
				// of by normalized variety name.
				buildGroupedItems(false, true);
			} else if (!PageBean.isOverThreshold(pageType)){
				// 普通板块
				buildGroupedItems(false, false);
			}
			return listItems;
	}
	/**
	 * Turns the tab configuration into index items. Levels 1-3 become headers with code 0 and
	 * count equal to the level. Any other level becomes one item whose code is the row of the
	 * first page contract that the tag's values select.
	 */
	public void buildTagItems(ArrayList<TagInfo> list) {
		try {
			// Discards the cached list once after the tab configuration changes; the latch keeps
			// this from repeating on every call.
			if (PageTabConfig.tabsUpdated && !tradeCacheReset) {
				listItems = null;
				tradeCacheReset = true;
			}
			//若列表需要重建标签
			if(needsRebuild)
				listItems = null;
			//若列表已经有
			if(listItems != null)
				return;
			//若页面标识非法
			if(this.pageId < 0)
				return;
			// Built in order of the tab list, so the index shows tags in configuration order.
			listItems = new ArrayList<SessionState>();
			ArrayList<ContractBean> contracts = null;
			ArrayList<ContractBean> thisContracts = null;
			for (TagInfo tag : list) {
				if (tag.getLevel() == 1) {
					SessionState item = new SessionState();
					item.setCode(0);
					item.setMessage(tag.getLabel());
					item.setCount(1);
					listItems.add(item);
				} else if (tag.getLevel() == 2) {
					//若系统要求隐藏二级标签，则不展示
					if(MarketOptionActivity.isNeedHideTag(tag.getValues())) {
						continue;
					}
					SessionState item = new SessionState();
					item.setCode(0);
					item.setMessage(tag.getLabel());
					item.setCount(2);
					listItems.add(item);
				} else if (tag.getLevel() == 3){
					//若系统要求隐藏三级标签，则不展示
					if(MarketOptionActivity.isNeedHideTag(tag.getNames()) && MarketOptionActivity.isNeedHideIndustryTag(tag.getValues())) {
						continue;
					}
					SessionState item2 = new SessionState();
					item2.setCode(0);
					item2.setMessage(tag.getLabel());
					item2.setCount(3);
					listItems.add(item2);
				}else{
					// Loads and filters the page contracts once, at the first leaf tag, and reuses
					// them for every later tag.
					if (contracts == null) {
						contracts = MabiaoManager.getPageContracts(pageId);
						thisContracts = new ArrayList<ContractBean>();
						if(ContractCache.hideVarieties.size()>0){
							for(ContractBean bean : contracts){
								if(!MarketOptionActivity.isNeedHide(bean,MarketQuoteListView.this)){
									thisContracts.add(bean);
								}
							}
						}else{
							thisContracts = contracts;
						}
						int firstVisiblePosition = getFirstVisiblePosition();
						int visibleRowCount = getLastVisiblePosition() - firstVisiblePosition;
						// Stops when the page holds no more than about one and a half screens of
						// contracts: ten visible rows need at least sixteen. An index is not worth
						// showing for a list that short.
						if(thisContracts == null || thisContracts.size() <= visibleRowCount + visibleRowCount / 2) {
							return;
						}
					}
					ArrayList<String> tagList=tag.getValues();
					for (int j=0;j<thisContracts.size();j++){
						int marketID=thisContracts.get(j).getMarketId();
						// Keys compare marketId with iType / 100, as in the industry filter, so a
						// tag's values list contract types rather than individual contracts.
						int nameID=thisContracts.get(j).getIType()/100;
						if (tagList!=null){
							// A tag without values matches the first contract, so its item points
							// at row 0.
							if (!tagList.contains(marketID+","+nameID)){
									continue;
							}
						}
					SessionState item = new SessionState();
					// Row index j is taken within thisContracts, the list with hidden varieties
					// removed.
					item.setCode(j);
					item.setMessage(tag.getLabel());
					listItems.add(item);
					break;
					}
				}
			}
			// Cleared only after a complete build; an exception leaves needsRebuild set so the
			// next call tries again.
			needsRebuild = false;
		} catch (Exception e) {
			AppLogger.logException("报价进行品种索引时报错:pageId=" + pageId, e, false);
		}
	}
	/**
	 * Builds variety index items whose codes are starting rows, counting in map how many rows each
	 * variety spans. Like buildTagItems it skips short pages and keeps an existing list unless
	 * needsRebuild is set.
	 */
	public void buildGroupedItems(boolean buildB, boolean contractInfo) {
		try {
		//若列表需要重建标签
			if(needsRebuild)
				listItems = null;
		//若列表已经有
		if(listItems != null)
			return;
		//若页面标识非法
		if(this.pageId < 0)
			return;
		ArrayList<ContractBean> contracts = MabiaoManager.getPageContracts(pageId);
		ArrayList<ContractBean> tempGContracts = new ArrayList<ContractBean>();
		if(ContractCache.hideVarieties.size()>0){
			for(ContractBean bean : contracts){
				if(!MarketOptionActivity.isNeedHide(bean,MarketQuoteListView.this)){
					tempGContracts.add(bean);
				}
			}
			// Row numbers below count only the visible contracts, matching the rows the list
			// shows.
			contracts = tempGContracts;
		}
		int firstVisiblePosition = getFirstVisiblePosition();
		int lastVisiblePosition = getLastVisiblePosition(); 
		int visibleRowCount = lastVisiblePosition - firstVisiblePosition;
		if(contracts == null || contracts.size() <= visibleRowCount + visibleRowCount / 2)
		{
			return;
		}
		listItems = new ArrayList<SessionState>();
		// Variety name to number of rows; an item is added only the first time a name appears,
		// with the row where it starts.
		HashMap<String, Integer> map = new HashMap<String, Integer>(); //key:品种名,value:行数
			if (buildB) {
				SessionState item = new SessionState();
				item.setCode(0);
				item.setMessage("主力");
				listItems.add(item);
			}
		if(!contractInfo){
			// Rows whose names contain 主连, 加权 or 指数 are series rows: they are counted in
			// groupCount, and their name minus the last two characters is kept in keyName. They
			// are added to row only when the next new variety appears, so that variety's index
			// entry points at its first series row.
			int groupCount = 0; //连续主连、加权、指数行的计数
			String keyName = ""; //连续行去掉最后两个字后的名称
			boolean continueFind = false;
			int row = 0;
			for (ContractBean bean : contracts) {
				String name = bean.getCName();
				if(!name.contains("主连") && !name.contains("加权") && !name.contains("指数"))
				{
					String nameTemp = TradeUtils.normalizeVarietyName(name, bean.getMarketId());
					// Market 27 groups by its full name instead of the normalized variety name.
					if (bean.getMarketId() == 27)
						nameTemp = bean.getCName();
					if(!map.containsKey(nameTemp))
					{
						boolean afterSeries;
						int savedCount;
						// Example: "X主连" and "X加权" bring groupCount to 2, then "X2405" takes the
						// continueFind branch. groupCount becomes 3, map X=3 and the item's code
						// is row 0, then row advances by 2 past the series rows before the row++
						// below.
						if(continueFind)
						{
							groupCount++;
							afterSeries = true;
							savedCount = 0;
							continueFind = false;
						}
						else
						{
							// With no series rows before it, the variety starts with one row;
							// groupCount is saved and restored around the item so the running
							// series count survives.
							afterSeries = false;
							savedCount = groupCount;
							groupCount = 1;
						}
						map.put(nameTemp, groupCount);
						SessionState item = new SessionState();
						item.setCode(row);
						if(afterSeries)
						{
							groupCount--;
							row += groupCount;
						}
						item.setMessage(nameTemp);
						listItems.add(item);
						groupCount = savedCount;
					}
					else//某行品种重复出现则把行数加1
						map.put(nameTemp, map.get(nameTemp) + 1);
					row++;
					continue;
				}
				// Series markers are two characters, so cutting two characters yields the shared
				// prefix that ties consecutive series rows together.
				if(keyName.equals(""))
					keyName = name.substring(0,name.length()-2); //截掉最后2个字
				else if(!keyName.equals(name.substring(0,name.length()-2)))
				{
					// A series row with a different prefix resets the prefix and sets groupCount
					// to 1 without counting this row.
					groupCount = 1;
					keyName = "";
					continue;
				}
				groupCount++;
				continueFind = true;
			}
			//若listItems的大小小于4，则不生成索引
			if(listItems.size() >= 4)
			{
				//行数不少于4的品种不足4个时，不生成索引
				int availableCount = 0;
				for(Map.Entry<String, Integer> entry : map.entrySet())
				{
					if(entry.getValue() >= 4 && ++availableCount >= 4)
					{
						break;
					}
				}
				if(availableCount < 4) {
					listItems.clear();
				}
			}
			else
			{
				listItems.clear();
			}
		}
		else
		{
			// Groups by bucket: names matching the configured resource strings share the
			// string_rmb or string_other entry, and all others group by their first two
			// characters. num is the running row number.
			boolean isFirst = true;
			int num = 0;
			int minRow = 0;
			for (ContractBean bean : contracts) {
				String name = TradeUtils.normalizeVarietyName(bean.getCName(),bean.getMarketId());
				//排除联合报价
				if(name.startsWith(this.getResources().getString(R.string.string_zuoan)) || name.contains(this.getResources().getString(R.string.string_paijia))
						|| name.startsWith(this.getResources().getString(R.string.string_lian)))
				{
					if(!map.containsKey(this.getResources().getString(R.string.string_rmb)))
					{
						map.put(this.getResources().getString(R.string.string_rmb), 1);
						SessionState item = new SessionState();
						item.setCode(num);
						item.setMessage(this.getResources().getString(R.string.string_rmb));
						listItems.add(item);
					}
					else
						map.put(this.getResources().getString(R.string.string_rmb), map.get(this.getResources().getString(R.string.string_rmb)) + 1);
					num++;
					continue;
				}
				if (bean.getMarketId() == 27)
					name = bean.getCName();
				
				if(name.startsWith(this.getResources().getString(R.string.string_lundun)) || name.startsWith(this.getResources().getString(R.string.string_cm))	
						|| name.startsWith(this.getResources().getString(R.string.string_ganglundun)))
				{
					if(!map.containsKey(this.getResources().getString(R.string.string_other)))
					{
						map.put(this.getResources().getString(R.string.string_other), 1);
						SessionState item = new SessionState();
						item.setCode(num);
						item.setMessage(this.getResources().getString(R.string.string_other));
						listItems.add(item);
					}
					else
						map.put(this.getResources().getString(R.string.string_other), map.get(this.getResources().getString(R.string.string_other)) + 1);
					num++;
					continue;
				}
				
				//取字符串的前两个字
				name = name.substring(0,2);
				 //若该字符串未在索引中出现，则放入索引。
				if(!map.containsKey(name))
				{
					map.put(name, 1);
					SessionState item = new SessionState();
					item.setCode(num);
					item.setMessage(name);
					listItems.add(item);
				}
				else
					map.put(name, map.get(name) + 1);
				num++;
			}
			// With at least four entries, groups of fewer than two rows are dropped and minRow
			// records the smallest dropped starting row. The string_other entry is then moved to
			// minRow, or keeps its own row when minRow is 0. Dropped groups at rows 7 and 3 move
			// it to row 3.
			if(listItems.size() >= 4)
			{
				//若某个品种只有少于两行，则将其从listItems中剔除
				for(Map.Entry<String, Integer> entry : map.entrySet())
				{
					if(entry.getValue() < 2)
					{
						Iterator<SessionState> ss = listItems.iterator();
						while( ss.hasNext())
						{
							SessionState item = ss.next();
							if(item.getMessage().equals(entry.getKey()))
							{
								if( isFirst )
								{
									minRow = item.getCode();
									isFirst = false;
								}
								else
								{
									if( minRow >= item.getCode())
										minRow = item.getCode();
								}
								ss.remove();
							}
						}
					}
				}
				for( int i = 0; i<listItems.size(); i++)
				{
					if(listItems.get(i).getMessage().equals(this.getResources().getString(R.string.string_other)))
					{
						if( minRow == 0 )
						{
							minRow = listItems.get(i).getCode();
						}
						listItems.get(i).setCode(minRow);
					}
				}
			}
			else
			{
				listItems.clear();
			}
		}
		// A successful build clears needsRebuild, so later calls return the cached list.
		map.clear();
		needsRebuild = false;
		}catch (Exception e) {
			AppLogger.logException("报价进行品种索引时报错:pageId=" + pageId, e, false);
		}
	}

	public void setFilterMode(int filterMode) {
		this.filterMode = filterMode;
	}
	/**
	 * Shows only the rows whose "marketId,nameId" appears in the secondary tab labelled tagName,
	 * in the tab's key order. Each key takes its first matching row, and the kept keys are
	 * published in MarketOptionActivity.stringLst.
	 */
	public void applyTagFilter(String tagName) {
		if (tagName == null || "".equals(tagName)) return;
		try {
			filterKeyMap = null;
			buildTagFilter(tagName);
			if (quoteList == null) return;
			// Snapshots the full lists only when unfiltered, so switching directly between filters
			// still filters from the complete list.
			if (filterMode == 0) {
				originalQuotes = quoteList;
				originalMaps = quoteAdapter.getDataList();
			}
			// No snapshot exists if this list was filtered before quoteAdapter held data; nothing
			// is changed then.
			if (originalQuotes == null || originalMaps == null) return;
			List<Parcelable> filteredQuotes = new ArrayList<Parcelable>();
			List<Map<String, ?>> filteredQuoteMaps = new ArrayList<Map<String, ?>>();
			MarketOptionActivity.stringLst=new ArrayList<String>();
			if (filterKeyMap != null && filterKeyMap.containsKey(tagName)) {
				ArrayList<String> subKeys = filterKeyMap.get(tagName);
				for (String sks : subKeys) {
					for (int i = 0; i < originalQuotes.size(); i++) {
						QuoteBean bean = (QuoteBean) originalQuotes.get(i);
						if (sks.equals(bean.getMarketId() + "," + bean.getNameId())) {
							filteredQuotes.add(bean);
							filteredQuoteMaps.add((Map<String, ?>) originalMaps.get(i));
							MarketOptionActivity.stringLst.add(sks);
							break;
						}
					}
				}
			}
			// Both lists are swapped together to keep row indexes aligned; each filtered map is
			// the same object as in originalMaps.
			quoteList = filteredQuotes;
			quoteAdapter.setDataListAndRefresh(filteredQuoteMaps, true);
			filterMode = 2;
			setMainShowFlag(true);
		} catch (Exception e) {
			AppLogger.logException("过滤部分合约报错", e, true);
			// Any failure, such as a null adapter or a mismatched map list, logs and returns to
			// the unfiltered rows when a snapshot exists.
			resetQuotes();
		}
	}
	
	/**
	 * 按行业分类标签过滤合约
	 * @param tagName 标签名
	 */
	public void applyIndustryFilter(String tagName) {
		if (tagName == null || "".equals(tagName)) return;
		try {
			filterKeyMap = null;
			buildIndustryFilter(tagName);
			if (quoteList == null) return;
			if (filterMode == 0) {
				originalQuotes = quoteList;
				originalMaps = quoteAdapter.getDataList();
			}
			if (originalQuotes == null || originalMaps == null) return;
			List<Parcelable> filteredQuotes = new ArrayList<Parcelable>();
			List<Map<String, ?>> filteredQuoteMaps = new ArrayList<Map<String, ?>>();
			MarketOptionActivity.stringLst=new ArrayList<String>();
			if (filterKeyMap != null && filterKeyMap.containsKey(tagName)) {
				ArrayList<String> subKeys = filterKeyMap.get(tagName);
				for (String sks : subKeys) {
					for (int i = 0; i < originalQuotes.size(); i++) {
						QuoteBean bean = (QuoteBean) originalQuotes.get(i);
						if (sks.equals(bean.getMarketId() + "," + bean.getNameId())) {
							filteredQuotes.add(bean);
							filteredQuoteMaps.add((Map<String, ?>) originalMaps.get(i));
							MarketOptionActivity.stringLst.add(sks);
							break;
						}
					}
				}
			}
			quoteList = filteredQuotes;
			quoteAdapter.setDataListAndRefresh(filteredQuoteMaps, true);
			filterMode = 3;
			setMainShowFlag(true);
		} catch (Exception e) {
			AppLogger.logException("过滤行业分类标签合约报错", e, true);
			resetQuotes();
		}
	}
	/**
	 * Keeps the rows whose keys are in visibleKeys, in original list order, and does nothing if
	 * this filter is already active. visibleKeys is rebuilt on every call so it reflects current
	 * hidden varieties.
	 */
	public void applyZiXuanFilter() {
		try {
			if (filterMode == 1) return;
			visibleKeys = null;
			rebuildVisibleKeys();
			if(quoteList==null){
				return;
			}
			if (filterMode == 0) {
				originalQuotes = quoteList;
				originalMaps = quoteAdapter.getDataList();
			}
			if (originalQuotes == null || originalMaps == null) return;
			List<Parcelable> filteredQuotes = new ArrayList<Parcelable>();
			List<Map<String, ?>> filteredQuoteMaps = new ArrayList<Map<String, ?>>();
			MarketOptionActivity.stringLst=new ArrayList<String>();
			for (int i = 0; i < originalQuotes.size(); i++) {
				QuoteBean bean = (QuoteBean) originalQuotes.get(i);
				String key = bean.getMarketId() + "|" + bean.getNameId();
				if (visibleKeys != null && visibleKeys.contains(key)) {
					filteredQuotes.add(bean);
					filteredQuoteMaps.add((Map<String, ?>) originalMaps.get(i));
					// stringLst uses comma-separated keys, as the tag filters do, even though
					// visibleKeys uses "|".
					MarketOptionActivity.stringLst.add(bean.getMarketId()+","+bean.getNameId());
				}
			}
			quoteList = filteredQuotes;
			quoteAdapter.setDataListAndRefresh(filteredQuoteMaps, true);
			filterMode = 1;
			// Only this filter marks rows with isMainShow "false"; resetQuotes and the tag filters
			// set "true".
			setMainShowFlag(false);
		} catch (Exception e) {
			AppLogger.logException("过滤当前页面主力合约报错", e, true);
			resetQuotes();
		}
	}
	/**
	 * Page picker shown when a favourite can go to more than one page; setTheme restyles it if
	 * present.
	 */
	QuotePanel multiPagePopup;
	/**
	 * Restores the snapshot taken by the first filter; nothing happens when no filter has captured
	 * one.
	 */
	public void resetQuotes() {
		AppLogger.enqueueLog("App", "Market", "重置当前页面数据");
		if (originalQuotes == null || originalMaps == null)
			return;
		quoteList =	originalQuotes;
		quoteAdapter.setDataListAndRefresh(originalMaps, true);
		filterMode = 0;
		setMainShowFlag(true);
	}
	
	/**
	 * Opens the price-warning dialog for the selected row. Rows with nameId 0 and
	 * conditional-order pages are refused, and a contract whose trade status is not 0 gets a
	 * message instead. Mode 0 always opens the dialog; mode 1 opens it only after a cloud login
	 * check. The host must be a MarketOptionActivity.
	 */
	protected void showEarlyWarning() {
	
		if (quoteList != null && quoteAdapter != null && quoteList.size() > selectedPosition) {
			QuoteBean bean = (QuoteBean) quoteList.get(selectedPosition);
			int contractId = bean.getNameId();
			if (contractId == 0)
				return;
			if(TradeUtils.isConditionalOrder(pageType)){
				TradeUtils.showMinMessage(0, context, context.getString(R.string.tas_function_toask), 2000, 0);
				return;
			}
			int marketId = bean.getMarketId();
			String name = TradeUtils.getContractInfo(bean.getMarketId(), bean.getNameId())[0];
			String showname  = TradeUtils.getOptionDisplayCode(marketId, contractId);
			//如果合约不能交易，则不能预警
			if(TradeUtils.getTradeStatus(marketId, contractId) != 0){
				TradeUtils.showMinMessage(0, context, context.getResources().getString(R.string.warningUnAble1), 2000, 0);
			}else if(WarningManager.getWarningMode() == 1 && WarningManager.checkCloudLogin() || WarningManager.getWarningMode() == 0){
				((MarketOptionActivity)context).showEarlyWarningDialog(marketId, contractId, name, showname, bean, 0);
			}
		}
	
	}	
	/**
	 * Chooses the long-press order destination. With trading not auto-refreshing and the status
	 * code accepted, it opens the order screen when the contract's category equals the current
	 * session's channel, and the login screen otherwise. With the status code not accepted it
	 * opens the order screen. With auto-refresh set it opens the trading login screen.
	 */
	protected void openTakeOrderPage() {
		if(!TraderManager.isAutoRefresh){
			if(ServerIpSelector.isStatusCodeAccepted()){
				if(quoteList != null && quoteAdapter != null && quoteList.size() > selectedPosition) {
					QuoteBean bean = (QuoteBean) quoteList.get(selectedPosition);
					int contractId = bean.getNameId();
					if (contractId == 0)
						return;
					int marketId = bean.getMarketId();
					String currentChannelId = TradeUtils.getContractCategory(marketId,contractId);
					MyApplication tAppliction = (MyApplication)((Activity)context).getApplication();
					String channelId = ServerIpSelector.getTradeChannelId(TraderManager.sessionId);
					// Opens the order screen only when the contract's category matches the channel
					// id of the current trading session; another category needs a fresh login.
					if(currentChannelId.equals(channelId)){
						Intent intent = new Intent(context, WatchChartTakeOrderActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("goNext", true);
						intent.putExtra("marketId", marketId);
						intent.putExtra("nameId", contractId);
						intent.putExtra("pageId", pageId);
						intent.putExtra("rootTo", "loginTOorder");
						intent.putExtra("rootFrom", "marketTotakeOrder");
						context.startActivity(intent);
						((BaseActivity) context).animationActivityGoNext();
						StringBuilder lo = new StringBuilder();
						lo.append(this.logPrefix);
						lo.append("长按合约并选择下单，进入下单界面:");
						AppUtils.appendIntStringIntString(lo,this.pageId, ",", marketId, ",");
						AppUtils.appendIntAndLog(lo, contractId, "Trade", "Market");
						WatchChartTakeOrderActivity.isFromMarketToOrderRefresh = true;
					}
				 	else{
				 		// Installs flagged installOnly show a dialog instead of the login screen.
				 		if (UpdateManager.installOnly) {
							CustomDepthDialog.createTextDialog(
									context,
									context.getResources().getString(
											R.string.custom_dialog_commontitle),
									context.getResources().getString(
											R.string.theEditionUnsupportTrade),
									1, null).showWithDepth();
							return;
						}
						Intent intent = new Intent(context, TradingLoginActivity.class);
						intent.putExtra("marketId", marketId);
						intent.putExtra("nameId", contractId);
						intent.putExtra("pageId", pageId);
						String contractCategory = TradeUtils.getContractCategory(marketId, contractId);
						// The category string is parsed as an int for the login screen's
						// contractType extra.
						int thisContractType  = Integer.parseInt(contractCategory);
						intent.putExtra("contractType", thisContractType);
						intent.putExtra("rootTo", "loginTOorder");
						intent.putExtra("rootFrom", "marketTologin");
						AppForegroundUtil.startActivitySafely(context,intent, false);
						((BaseActivity) context).animationActivityGoNext();
						StringBuilder lo = new StringBuilder();
						lo.append(this.logPrefix);
						lo.append("未登录交易，长按合约并选择下单，进入交易登录界面:");
						AppUtils.appendIntStringIntString(lo,this.pageId,",", marketId, ",");
						AppUtils.appendIntAndLog(lo, contractId, "Trade","Market");
				 	}
				}
			}else{
				Intent intent = new Intent(context, WatchChartTakeOrderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("goNext", true);
				intent.putExtra("rootFrom", "marketTotakeOrder");
				// When the selected row is out of range the screen still opens without contract
				// extras; a row with nameId 0 opens nothing.
				if (quoteList != null && quoteAdapter != null && quoteList.size() > selectedPosition) {
					QuoteBean bean = (QuoteBean) quoteList.get(selectedPosition);
					int contractId = bean.getNameId();
					if (contractId == 0)
						return;
					int marketId = bean.getMarketId();
					intent.putExtra("marketId", marketId);
					intent.putExtra("nameId", contractId);
					intent.putExtra("pageId", pageId);
					intent.putExtra("rootTo", "loginTOorder");
					StringBuilder lo = new StringBuilder();
					lo.append(this.logPrefix);
					lo.append("长按合约并选择下单，进入下单界面:");
					AppUtils.appendIntStringIntString(lo,this.pageId, ",", marketId, ",");
					AppUtils.appendIntAndLog(lo, contractId, "Trade", "Market");
				}
					
				AppForegroundUtil.startActivitySafely(context,intent,false);
				((BaseActivity) context).animationActivityGoNext();
				WatchChartTakeOrderActivity.isFromMarketToOrderRefresh = true;
			}
		}else{
			if (UpdateManager.installOnly) {
				CustomDepthDialog.createTextDialog(
						context,
						context.getResources().getString(
								R.string.custom_dialog_commontitle),
						context.getResources().getString(
								R.string.theEditionUnsupportTrade),
						1, null).showWithDepth();
				return;
			}
			Intent intent = new Intent(context, TradingLoginActivity.class);
			// Same row rules as above. The contract type extra is added only when the status code
			// is accepted.
			if (quoteList != null && quoteAdapter != null && quoteList.size() > selectedPosition) {
				QuoteBean bean = (QuoteBean) quoteList.get(selectedPosition);
				int contractId = bean.getNameId();
				if (contractId == 0)
					return;
				int marketId = bean.getMarketId();
				intent.putExtra("marketId", marketId);
				intent.putExtra("nameId", contractId);
				intent.putExtra("pageId", pageId);
				if(ServerIpSelector.isStatusCodeAccepted()){
					String contractCategory = TradeUtils.getContractCategory(marketId, contractId);
					int thisContractType  = Integer.parseInt(contractCategory);
					intent.putExtra("contractType", thisContractType);
				}
				intent.putExtra("rootTo", "loginTOorder");
				intent.putExtra("rootFrom", "marketTologin");
				StringBuilder lo = new StringBuilder();
				lo.append(this.logPrefix);
				lo.append("未登录交易，长按合约并选择下单，进入交易登录界面:");
				AppUtils.appendIntStringIntString(lo,this.pageId,",", marketId, ",");
				AppUtils.appendIntAndLog(lo, contractId, "Trade","Market");
			}
			AppForegroundUtil.startActivitySafely(context,intent,false);
			((BaseActivity) context).animationActivityGoNext();
		}
	}
	
	/**
	 * Adds or removes the selected contract from favourites. On a favourites page (pageId -5 or
	 * below) the row is removed at once. With one favourites page the contract goes to it; with
	 * more, a page picker opens.
	 */
	protected void toggleZiXuanContract() {
		if (quoteList != null && quoteAdapter != null && quoteList.size() > selectedPosition) {
			QuoteBean bean = (QuoteBean) quoteList.get(selectedPosition);
	    	int contractId = bean.getNameId();
	    	if (contractId == 0)
	    		return;
	    	if(TradeUtils.isConditionalOrder(pageType)){
    			((MarketOptionActivity)context).dismissLongClickMenuPop();
				TradeUtils.showMinMessage(0, context, context.getString(R.string.tas_function_toask), 2000, 0);
				return;
			}
			int marketId = bean.getMarketId();
			String name = TradeUtils.getContractInfo(bean.getMarketId(), bean.getNameId())[0];
			// regContract is called with the index of the page whose id equals pageId, or 0 when
			// none matches.
			if(pageId <= -5){
				((MarketOptionActivity)context).dismissLongClickMenuPop();
				int pageIndex = 0;
				if(MarketOptionActivity.quotePageList!=null){
					for(int index = 0;index < MarketOptionActivity.quotePageList.size();index++){
						if(MarketOptionActivity.quotePageList.get(index).getPageId() == pageId){
							pageIndex = index;
							break;
						}
					}
				}
				MarketOptionActivity.regContract(marketId, contractId, name, pageIndex);
				TradeUtils.showMinMessage(0, context, AppUtils.newBuilder(name).append(MyApplication.getAppContext().getString(R.string.deleted_from_ziXuan)).toString(), 2000, 0);
				// Removes the same index from both lists to keep them aligned, then redraws.
				this.quoteList.remove(this.selectedPosition);
				this.quoteAdapter.getDataList().remove(this.selectedPosition);
				quoteAdapter.notifyDataSetChanged();
				((MarketOptionActivity)context).noticeZiXuanOrWarningChanged(pageId);
			}else{
				if(MarketOptionActivity.quotePageList.size() == 1){
					QuotePage thisPage = MarketOptionActivity.quotePageList.get(0);
					// Membership is read before regContract so the message can say whether the
					// contract was removed or added.
					boolean isZuxuan = thisPage.isContainsZixuan(bean.getMarketId(), bean.getNameId());
					String pageName = MyApplication.getAppContext().getString(R.string.ziXuan);
					if(thisPage.getPageFlag() == 1){
						pageName = thisPage.getFolderName();
					}else if(thisPage.getPageFlag() == 2){
						pageName = thisPage.getPageName();
					}
					MarketOptionActivity.regContract(marketId, contractId, name, 0);
					if(isZuxuan){
						TradeUtils.showMinMessage(0, context, AppUtils.newBuilder(name).append(MyApplication.getAppContext().getResources().getString(R.string.already_from)).append(pageName).append(MyApplication.getAppContext().getResources().getString(R.string.remove)).toString(), 2000, 0);
					}
					else{
						TradeUtils.showMinMessage(0, context, AppUtils.appendResString(R.string.already_join, AppUtils.newBuilder(name), pageName), 2000, 0);					
					}
					((MarketOptionActivity)context).noticeZiXuanOrWarningChanged(thisPage.getPageId());
					// Adding from another page only updates the selected row's favourite mark; the
					// current page's own list is refreshed by the notice above.
					if(thisPage.getPageId() != pageId){
						((ContractListAdapter) getAdapter()).markSelectedAsZixuan(!isZuxuan);
					}
					((MarketOptionActivity)context).dismissLongClickMenuPop();
				}else if(MarketOptionActivity.quotePageList.size() > 1){
					multiPagePopup = new QuotePanel();
					multiPagePopup.init(context);
					// The picker's callback receives this list and the contract, so it can act on
					// this list once a page is picked.
					multiPagePopup.setOnContractSelectListener(new ZiXuanAddCallback(this, marketId, contractId, name));
					if(multiPagePopup.preparePlates(marketId, contractId)){
						DisplayMetrics dm = new DisplayMetrics();
						((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);	
						multiPagePopup.showPlateDialog(dm);
					}
				}
			}
			// Records use of function 21 whenever a valid row was handled, including the picker
			// path before a page is picked.
			TradeConditionSync.logFuncTimes(21);
		}
	}
	
	// 根据动态数据更新报价
	public void applyDynamicUpdate(DynamicResBeanBox wpDynamicResBean, boolean fullUpdate) {
		int contractId = wpDynamicResBean.getCount();
		int marketId = wpDynamicResBean.getPosition();
		
		// A contract can appear more than once on a page; a repeat count of 0 or less is treated
		// as 1, so at least the first matching row is updated.
		int item = MabiaoManager.getRepeatContractValue(marketId, contractId, pageId);
		if (item <= 0)
			item = 1;
		if (quoteList == null) return;
		
		for (int i = 0; i < quoteList.size(); i++) {
			QuoteBean bean = (QuoteBean) quoteList.get(i);
			if (contractId != bean.getNameId() || marketId != bean.getMarketId())
				continue;
			if (item >= 0) {
				float newZhengCangRiLiang = 0.0f;
				boolean flg_newZhengCangRiLiang = false;
				float newZhengCangRiCha=0.0f;
				boolean flg_newZhengCangRiCha=false;
				float newBidPrice1 = 0.0f;
				boolean flg_newBidPrice1 = false;
				float newAskPrice1 = 0.0f;
				boolean flg_newAskPrice1 = false;
				float newCurrentShowNumber = 0.0f;
				boolean flg_newCurrentShowNumber = false;
				float newUpperLimitPrice = 0.0f;
				boolean flg_newUpperLimitPrice = false;
				float newLowerLimitPrice = 0.0f;
				boolean flg_newLowerLimitPrice = false;
				float newAveragePrice = 0.0f;
				boolean flg_newAveragePrice = false;
				float newTotalMoney = 0.0f;
				boolean flg_newTotalMoney = false;
				float newQuicklyIncrease = 0.0f;
				boolean flg_newQuicklyIncrease = false;
				float newChangeValue = 0.0f;
				boolean flg_newChangeValue = false;
				float newChangeRate = 0.0f;
				boolean flg_newChangeRate = false;
				float newChange24h = 0.0f;
				boolean flg_newChange24h = false;
				
				// Fields are selected by their numeric index; only the indexes listed are kept,
				// and any other index is ignored. When an index repeats, its last value wins.
				for (DynamicMiniBean miniBean : wpDynamicResBean.getDynamics()) {
					switch (miniBean.getIndex()) {
					case 3:
						flg_newZhengCangRiLiang = true;
						newZhengCangRiLiang = miniBean.getValue();
						break;
					case 18:
						flg_newUpperLimitPrice = true;
						newUpperLimitPrice = miniBean.getValue();
						break;
					case 19:
						flg_newLowerLimitPrice = true;
						newLowerLimitPrice = miniBean.getValue();
						break;
					case 21:
						flg_newBidPrice1 = true;
						newBidPrice1 = miniBean.getValue();
						break;
					case 22:
						flg_newAskPrice1 = true;
						newAskPrice1 = miniBean.getValue();
						break;
					case 23:
						flg_newCurrentShowNumber = true;
						newCurrentShowNumber = miniBean.getValue();
						break;
					case 37:
						flg_newAveragePrice = true;
						newAveragePrice = miniBean.getValue();
						break;
					case 38:
						flg_newTotalMoney = true;
						newTotalMoney = miniBean.getValue();
						break;
					case 41:
						flg_newZhengCangRiCha = true;
						newZhengCangRiCha =miniBean.getValue();
						break;
					case 44:
						flg_newChangeValue = true;
						newChangeValue = miniBean.getValue();
						break;
					case 46:
						flg_newChangeRate = true;
						newChangeRate = miniBean.getValue();
						break;
					case 71:
						flg_newChange24h = true;
						newChange24h = miniBean.getValue();
						break;
					case 73:
						flg_newQuicklyIncrease = true;
						newQuicklyIncrease = miniBean.getValue();
						break;
					default:
						break;
					}
				}
				if (flg_newZhengCangRiLiang || flg_newAskPrice1 || flg_newBidPrice1 || flg_newCurrentShowNumber
						|| flg_newLowerLimitPrice || flg_newUpperLimitPrice || flg_newChangeValue || flg_newQuicklyIncrease
						|| flg_newZhengCangRiCha || flg_newTotalMoney || flg_newChange24h || flg_newAveragePrice
						|| flg_newChangeRate) {
					// This is the same bean object that quoteList holds, so the setters update the
					// list in place.
					QuoteBean bean2 = (QuoteBean) quoteList.get(i);
					if (flg_newZhengCangRiLiang) {
						bean2.setDynamicField(3, newZhengCangRiLiang);
						//开盘价为空时，以该值作为开盘价
						if (Math.abs(bean2.getOpenPrice()) <= 1e-07F){
							bean2.setOpenPrice(newZhengCangRiLiang);
						}
					}
					if (flg_newAskPrice1) {
						bean2.setAskPrice1(newAskPrice1);
					}
					if (flg_newBidPrice1) {
						bean2.setBidPrice1(newBidPrice1);
					}
					if (flg_newUpperLimitPrice) {
						bean2.setUpperLimitPrice(newUpperLimitPrice);
					}
					if (flg_newCurrentShowNumber) {
						bean2.setDynamicField(23, newCurrentShowNumber);
					}
					if (flg_newChangeValue) {
						bean2.setDynamicField(44, newChangeValue);
					}
					if (flg_newLowerLimitPrice) {
						bean2.setLowerLimitPrice(newLowerLimitPrice);
					}
					if (flg_newQuicklyIncrease) {
						bean2.setQuicklyIncrease(newQuicklyIncrease);
					}
					if (flg_newZhengCangRiCha) {
						bean2.setDynamicField(41, newZhengCangRiCha);
					}
					if (flg_newTotalMoney) {
						bean2.setDynamicField(38, newTotalMoney);
					}
					if (flg_newChange24h) {
						bean2.setDynamicField(71, newChange24h);
					}
					if (flg_newAveragePrice) {
						bean2.setAveragePrice(newAveragePrice);
					}
					if (flg_newChangeRate) {
						bean2.setDynamicField(46, newChangeRate);
					}
					// The row map is rebuilt with all columns, and this call's fullUpdate decides
					// whether a visible, still row notifies the adapter.
					fillRowMap(bean2, i, true, fullUpdate);
				}
				// A repeat count of 2 updates the first two matching rows and returns after the
				// second.
				item--;
			}
			if (item <= 0)
				return;
		}
	}	

	/**
	 * 用新的报价数据刷新对应行
	 */
	public void updateQuotes(ArrayList<QuoteBean> list) {
		boolean updated = false;
		for (QuoteBean bean : list) {
			int count = MabiaoManager.getRepeatContractValue(bean.getMarketId(), bean.getNameId(), pageId);
			int[] positions;
			if (count > 1) {
				positions = new int[count];
				Arrays.fill(positions, -1);
			} else {
				positions = new int[]{-1};
				count = 1;
			}
			if (quoteList != null) {
				for (int i = 0; i < quoteList.size(); i++) {
					QuoteBean rowBean = (QuoteBean) quoteList.get(i);
					if (rowBean.getNameId() == bean.getNameId() && rowBean.getMarketId() == bean.getMarketId()) {
						count--;
						// Positions fill from the end: with count 3 and matches at rows 2, 9 and
						// 14, positions becomes {14, 9, 2}. Slots for missing rows stay -1 and are
						// skipped below.
						positions[count] = i;
						if (count <= 0) {
							break;
						}
					}
				}
			}
			int length = positions.length;
			while (length > 0) {
				length--;
				int position = positions[length];
				if (position >= 0) {
					// Stores the incoming object itself, so every repeated row shares that one
					// bean.
					quoteList.set(position, bean);
					// notify is false, so no row refreshes itself; one notify below covers the
					// whole batch.
					fillRowMap(bean, position, true, false);
					updated = true;
				}
			}
		}
		if (updated) {
			quoteAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据交易状态标记延时行情
	 */
	public void refreshDelayFlags() {
		try {
			int index = 0;
			if (quoteList != null && quoteList.size() > 0) {
				boolean changed = false;
				for (int i = 0; i < quoteList.size(); i++) {
					QuoteBean bean = (QuoteBean) quoteList.get(i);
					int marketId = bean.getMarketId();
					int contractId = bean.getNameId();
					Map map = (Map) quoteAdapter.getDataList().get(i);
					int tradeStatus = TradeUtils.getTradeStatus(marketId, contractId);
					// A trade status other than 0 or 1 marks the row delayed. The view is notified
					// only when at least one row was marked or had its mark cleared.
					if (tradeStatus != 0 && tradeStatus != 1) {
						map.put("isDelay", true);
						changed = true;
					} else {
						// Map.put returns the previous value, so clearing counts as a change only
						// when the row was flagged before.
						if (map.put("isDelay", null) != null) {
							changed = true;
						}
					}
				}
				if (changed) {
					quoteAdapter.notifyDataSetChanged();
				}
			}
			// The filtered maps are the same objects as some original maps, so those rows are
			// written twice with the same value.
			if (filterMode != 0 && originalQuotes != null && originalQuotes.size() > 0) {
				for (; index < originalQuotes.size(); index++) {
					QuoteBean bean = (QuoteBean) originalQuotes.get(index);
					int marketId = bean.getMarketId();
					int contractId = bean.getNameId();
					Map map = originalMaps.get(index);
					int tradeStatus = TradeUtils.getTradeStatus(marketId, contractId);
					if (tradeStatus != 0 && tradeStatus != 1) {
						map.put("isDelay", true);
					} else {
						map.put("isDelay", null);
					}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * 根据报价生成指定行的显示数据
	 */
	private void fillRowMap(QuoteBean bean, int position, boolean fullUpdate, boolean notify) {
		try {
			List list = this.quoteAdapter.getDataList();
			Map map = (Map) list.get(position);
			String[] contractInfo = TradeUtils.getContractInfo(bean.getMarketId(), bean.getNameId());
			// The contract info array holds the display name at 0, the number of decimals at 1 and
			// the unit at 2.
			int decimals = Integer.parseInt(contractInfo[1]);
			String contractName = contractInfo[0];
			String contractUnit = contractInfo[2];
			// Marks the row as a favourite if any favourites page holds the contract; favourites
			// pages themselves (pageId -5 or below) skip the check.
			if (pageId > -5) {
				pageLoop:
				for (QuotePage page : MarketOptionActivity.quotePageList) {
					if (page != null && page.getZiXuanContractList() != null && page.getZiXuanContractList().size() > 0) {
						for (ZiXuanContractBean ziXuanBean : page.getZiXuanContractList()) {
							if (ziXuanBean.getMarketID() == bean.getMarketId() && ziXuanBean.getNameID() == bean.getNameId()) {
								map.put("iszixuan", true);
								break pageLoop;
							}
						}
					}
				}
			}
			float lastPrice = bean.getLastPrice();
			float bidPrice = bean.getBidPrice();
			float askPrice = bean.getAskPrice();
			float referencePrice = TradeUtils.getReferencePrice(bean.getPreSettlePrice(), bean.getPreClosePrice(), bean.getOpenPrice(), bean.getMarketId(), bean.getNameId());
			float change;
			float changePercent;
			// Change and percentage are computed only from a valid quote and a non-zero reference
			// price; otherwise both show as zero.
			if (TradeUtils.hasValidQuote(bean) && Math.abs(referencePrice) > 1e-07F) {
				change = TradeUtils.subtractPriceByTick(bean.getMarketId(), bean.getNameId(), bean.getLastPrice(), referencePrice);
				changePercent = TradeUtils.percentOf(change, referencePrice);
			} else {
				changePercent = 0.0F;
				change = 0.0F;
			}
			float openPrice = bean.getOpenPrice();
			float rawVolume = bean.getVolume();
			// Normal-account markets divide volume by 100: a raw 12300 shows as 123.
			float volume = TradeUtils.isNormalAccount(bean.getMarketId()) ? rawVolume / 100.0F : rawVolume;
			float openInterest = bean.getOpenInterest();
			// 以下合约的持仓量按0处理
			if (bean.getMarketId() == 0 && bean.getNameId() == 1 || bean.getMarketId() == 1 && bean.getNameId() == 5785 || bean.getMarketId() == 0 && bean.getNameId() == 300) {
				openInterest = 0.0F;
			}
			float openInterestChange = bean.getDayPositionIncrease();
			float dailyIncrease = bean.getDynamicField(41);
			float comparison = bean.getVolRatio();
			float fastRise = bean.getFastRise() * 100.0F;
			float sedimentMoney;
			float fundsFlow;
			// Index contracts take sediment money from dynamic field 38; option channel pages show
			// zero for both money columns.
			if (TradeUtils.isIndexContract(bean.getMarketId(), bean.getNameId())) {
				sedimentMoney = bean.getDynamicField(38);
				fundsFlow = TradeUtils.computeFundsFlow(bean.getMarketId(), bean.getNameId(), bean);
			} else if (!TradeUtils.isOptionChannel(getPageType())) {
				int marketId = bean.getMarketId();
				int nameId = bean.getNameId();
				sedimentMoney = TradeUtils.calcMarginAmount(marketId, nameId, openInterest, lastPrice);
				fundsFlow = TradeUtils.computeFundsFlow(marketId, nameId, bean);
			} else {
				sedimentMoney = 0.0F;
				fundsFlow = 0.0F;
			}
			String lastText = MarketOptionActivity.format(lastPrice, decimals, 0);
			String bidText = MarketOptionActivity.format(bidPrice, decimals, 0);
			String askText = MarketOptionActivity.format(askPrice, decimals, 0);
			String changeText = MarketOptionActivity.format(change, decimals, 0);
			String percentText = MarketOptionActivity.format(changePercent, 2, 0);
			float upperLimit = bean.getUpperLimit();
			float lowerLimit = bean.getLowerLimit();
			// 涨停为*1，跌停为*2
			String limitFlag = "**";
			// Exact float comparison: only a last price equal to the limit price gets the limit
			// flag.
			if (lastPrice == upperLimit) {
				limitFlag = "*1";
			} else if (lastPrice == lowerLimit) {
				limitFlag = "*2";
			}
			// No open price and no volume means no trading yet, so every price column shows "--"
			// with the neutral prefix.
			if (Math.abs(openPrice) <= 1e-07F && volume == 0.0F) {
				map.put("涨幅", "1***" + percentText);
				map.put("zhang_die", "1***" + MarketOptionActivity.format(0.0, decimals, 0));
				map.put("zui_xin", "1***--");
				map.put("bid", "1***--");
				map.put("ask", "1***--");
			} else if (Math.abs(change) <= 1e-07F) {
				if (TradeUtils.hasValidQuote(bean) && Math.abs(referencePrice) > 1e-07F) {
					map.put("zhang_die", "1***" + changeText);
					map.put("涨幅", "1***" + percentText);
				} else {
					map.put("zhang_die", "1***" + MarketOptionActivity.format(0.0, decimals, 0));
					map.put("涨幅", "1***" + percentText);
				}
				if (Math.abs(lastPrice) <= 1e-07F && volume == 0.0F) {
					map.put("zui_xin", "1***--");
				} else {
					map.put("zui_xin", "1*" + limitFlag + lastText);
				}
				if (Math.abs(bidPrice) > 1e-07F) {
					map.put("bid", "1*" + limitFlag + bidText);
				} else {
					map.put("bid", "1*" + limitFlag + "--");
				}
				if (Math.abs(askPrice) > 1e-07F) {
					map.put("ask", "1*" + limitFlag + askText);
				} else {
					map.put("ask", "1*" + limitFlag + "--");
				}
			} else if (change < 0.0F) {
				map.put("zhang_die", "0***" + changeText);
				map.put("zui_xin", "0*" + limitFlag + lastText);
				map.put("涨幅", "0***" + percentText);
				map.put("bid", "0*" + limitFlag + bidText);
				map.put("ask", "0*" + limitFlag + askText);
			} else if (change > 0.0F) {
				map.put("zhang_die", "****" + changeText);
				map.put("zui_xin", "**" + limitFlag + lastText);
				map.put("涨幅", "****" + percentText);
				map.put("bid", "**" + limitFlag + bidText);
				map.put("ask", "**" + limitFlag + askText);
			}
			map.put("zengcang", "1***" + TradeUtils.formatAmount(volume, 2));
			map.put("askVol", "1***" + MarketOptionActivity.format(bean.getAskVolume(), 0, 0));
			map.put("bidVol", "1***" + MarketOptionActivity.format(bean.getBidVolume(), 0, 0));
			if (fullUpdate) {
				map.put("turnOver", "1***" + TradeUtils.formatAmount(bean.getTurnover(), 2));
			}
			if (fullUpdate) {
				map.put("marketValue", "1***" + TradeUtils.formatAmount(bean.getMarketValue(), 2));
			}
			// Relative change in open interest: 1200 now with an increase of 200 gives 200 / 1000
			// = 0.2, shown as 20 percent to two places. A ratio above 1 in magnitude shows "--".
			double previousInterest = openInterest - openInterestChange;
			double ratio;
			String ratioText;
			if (previousInterest != 0.0 && Math.abs(ratio = openInterestChange / previousInterest) != 0.0) {
				ratioText = Math.abs(ratio) <= 1.0 ? TradeUtils.formatNumber(ratio * 100.0, 2) + "%" : "--";
			} else {
				ratioText = "--";
			}
			map.put("ratioPercent", "1***" + ratioText);
			// Open interest is shown unless it is about zero, or on a favourites page for a
			// market-price, normal-account market.
			if (!(Math.abs(openInterest) <= 1e-07F) && (pageId > -5 || !TradeUtils.supportsMarketPrice(bean.getMarketId())
					|| !TradeUtils.isNormalAccount(bean.getMarketId()))) {
				map.put("chicang", "1***" + TradeUtils.formatAmount(openInterest, 2));
			} else {
				map.put("chicang", "1***--");
			}
			// Market-price markets show field 41 as the daily increase; other markets show the
			// open interest change, and "--" when both that and open interest are zero.
			if (TradeUtils.supportsMarketPrice(bean.getMarketId())) {
				if (fullUpdate) {
					if (pageId <= -5 && (TradeUtils.isNormalAccount(bean.getMarketId()) || openInterest == 0.0F)) {
						map.put("rizengcang", "1***--");
					} else if (Math.abs(dailyIncrease) <= 1e-07F) {
						map.put("rizengcang", "1***--");
					} else {
						map.put("rizengcang", "1***" + TradeUtils.formatNumber(dailyIncrease, 2));
					}
				}
			} else if (Math.abs(openInterestChange) <= 1e-07F && openInterest == 0.0F) {
				map.put("rizengcang", "1***--");
			} else {
				map.put("rizengcang", "1***" + TradeUtils.formatAmount(openInterestChange, 2));
			}
			if (fullUpdate) {
				if (Math.abs(comparison) <= 1e-07F) {
					map.put("comparison", "1***" + MarketOptionActivity.format(0.0, 2, 0));
				} else {
					map.put("comparison", "1***" + TradeUtils.formatRatio(MarketOptionActivity.format(comparison, 2, 0)));
				}
			}
			// A zero amount shows "0", except in market-price markets, which show "--".
			if (Math.abs(sedimentMoney) <= 1e-07F) {
				map.put("indexSedMoney", "1***0");
				if (TradeUtils.supportsMarketPrice(bean.getMarketId())) {
					map.put("indexSedMoney", "1***--");
				}
			} else {
				map.put("indexSedMoney", "1***" + TradeUtils.formatAmount(sedimentMoney, 2));
			}
			if (Math.abs(fundsFlow) <= 1e-07F) {
				map.put("fundsflow", "1***0");
				if (TradeUtils.supportsMarketPrice(bean.getMarketId())) {
					map.put("fundsflow", "1***--");
				}
			} else {
				// Formats the magnitude and adds the minus sign itself, so negative flows keep
				// their sign whatever formatAmount does with negatives.
				String flowText = TradeUtils.formatAmount(Math.abs(fundsFlow), 2);
				map.put("fundsflow", "1***" + (fundsFlow < 0.0F ? "-" + flowText : flowText));
			}
			// Amplitude needs the previous settle price (or previous close for market-price
			// markets), and outside those markets it applies only to futures channels or category
			// "2". High 105, low 95 and base 100 give 10.
			if (!TradeUtils.supportsMarketPrice(bean.getMarketId()) && bean.getPreSettlePrice() <= 1e-07F
					|| TradeUtils.supportsMarketPrice(bean.getMarketId()) && bean.getPreClosePrice() <= 1e-07F
					|| !TradeUtils.supportsMarketPrice(bean.getMarketId())
					&& !TradeUtils.isFuturesChannel(bean.getMarketId())
					&& !TradeUtils.getContractCategory(bean.getMarketId(), bean.getNameId()).equals("2")) {
				map.put("amplitude", "1***--");
			} else {
				float range;
				float base;
				if (TradeUtils.supportsMarketPrice(bean.getMarketId())) {
					range = bean.getHighPrice() - bean.getLowPrice();
					base = bean.getPreClosePrice();
				} else {
					range = bean.getHighPrice() - bean.getLowPrice();
					base = bean.getPreSettlePrice();
				}
				map.put("amplitude", "1***" + TradeUtils.formatRatio(MarketOptionActivity.format(range / base * 100.0F, 2, 0)));
			}
			// Trend is (last - open) / (high - low): last 104, open 100, high 105 and low 95 give
			// 0.4, shown with the rising prefix. Any missing price or a flat range shows "--".
			if (!(bean.getLastPrice() < 1e-07F) && !(bean.getOpenPrice() < 1e-07F) && !(bean.getHighPrice() < 1e-07F)
					&& !(bean.getLowPrice() < 1e-07F) && !(Math.abs(bean.getHighPrice() - bean.getLowPrice()) < 1e-07F)) {
				float trend = (lastPrice - bean.getOpenPrice()) / (bean.getHighPrice() - bean.getLowPrice());
				if (trend > 1e-07F) {
					map.put("trend", "****" + TradeUtils.formatRatio(MarketOptionActivity.format(trend, 2, 0)));
				} else if (trend < -1e-07F) {
					map.put("trend", "0***" + TradeUtils.formatRatio(MarketOptionActivity.format(trend, 2, 0)));
				} else {
					map.put("trend", "1***" + TradeUtils.formatRatio(MarketOptionActivity.format(trend, 2, 0)));
				}
			} else {
				map.put("trend", "1***--");
			}
			// Volume divided by open interest, shown only when open interest is positive.
			if (bean.getOpenInterest() > 1e-07F) {
				map.put("speculate", "1***" + TradeUtils.formatRatio(MarketOptionActivity.format(bean.getOpenInterest()
						> 1e-07F ? bean.getVolume() / bean.getOpenInterest() : 0.0F, 2, 0)));
			} else {
				map.put("speculate", "1***--");
			}
			if (fullUpdate) {
				if (fastRise > 1e-07F) {
					map.put("fastRisePresent", "****" + MarketOptionActivity.format(fastRise, 2, 0));
				} else if (fastRise < -1e-07F) {
					map.put("fastRisePresent", "0***" + MarketOptionActivity.format(fastRise, 2, 0));
				} else {
					map.put("fastRisePresent", "1***" + MarketOptionActivity.format(fastRise, 2, 0));
				}
			}
			int lastVisiblePosition = getLastVisiblePosition();
			int firstVisiblePosition = getFirstVisiblePosition();
			// 仅在行可见且未滑动时刷新界面
			if (position <= lastVisiblePosition && position >= firstVisiblePosition && fullUpdate && !isMoving) {
				this.quoteAdapter.setDataListAndRefresh(list, notify);
			}
			return;
		} catch (NullPointerException e) {
			return;
		}
	}
	
	/**
	 * Writes the flag as the string "true" or "false" into every row map. It iterates over
	 * quoteList's size, so the adapter's list must be at least as long as quoteList.
	 */
	private void setMainShowFlag(boolean flag){
		List<Map<String,Object>> quoteMaps = (List<Map<String, Object>>) quoteAdapter.getDataList();
		if(quoteMaps!=null&&quoteMaps.size()>0){
			for(int j=0;j<quoteList.size();j++){
				quoteMaps.get(j).put("isMainShow", flag+"");
			}
		}
	}
	
	public void setTagName(String tagName){
		this.tagName =tagName;
	}
	
	/**
	 * Theme preference 1, also the default when unset, selects the dark background and divider;
	 * any other value selects the light pair.
	 */
	private void applyThemeColors(){
	    //获取当前主题
		if(ThemePrefs.getIntValue("theme",1)==1){
			backgroundColorRes = R.color.color_dark_101410;
			dividerColorRes = R.color.color_dark_303030;
		}else{
			backgroundColorRes = R.color.color_white;
			dividerColorRes = R.color.color_dark_bebebe;
		}	
	}
}
