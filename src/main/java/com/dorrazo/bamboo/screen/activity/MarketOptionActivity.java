package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import lib.common.tools.shared.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.gifsurfaceview.view.GifTipDialog;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.HideVarietyJson;
import com.dorrazo.advanced.communication.market.struct.LogoADInfo;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.bizlogic.io.holder.IndexFlagHolder;
import com.dorrazo.bamboo.bizlogic.io.holder.IntHolder;
import com.dorrazo.bamboo.common.util.CloudSettingApplier;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.QuotePageManager;
import com.dorrazo.bamboo.common.util.SearchIndexInitTask;
import com.dorrazo.bamboo.screen.common.ActTitleLayout;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.FlingMenuGroup;
import com.dorrazo.bamboo.screen.common.MainMenuAdapter;
import com.dorrazo.bamboo.screen.common.MenuAdapter;
import com.dorrazo.bamboo.screen.common.MenuGridAdapter;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.ToolsBarLayout;
import com.dorrazo.bamboo.screen.common.MarketOptionGallery;
import com.dorrazo.bamboo.screen.common.ViewArrayAdapter;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;
import com.dorrazo.bamboo.screen.view.OptionQuoteView;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;

import com.alibaba.fastjson.JSON;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.dialog.EarlyWarningDialog;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.notice.NoticeManager;
import app.quote.bean.BundleRequest;
import app.quote.bean.BundleTask;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.quote.bean.SimpleRequest;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;
import app.update.UpdateManager;

/**
 * 行情首页：标题栏、报价页画廊（期货/自选/期权页）、列头、状态栏和底部工具栏。
 * 画廊每一页是一个 MarketQuoteListView，标签为 GridCell：width 为页面ID，height 为特殊页ID，
 * rowIndex 0 为报价列表、1 为期权T型报价。
 */
public class MarketOptionActivity extends ExtensionActivity implements MainMenuAdapter.MenuItemFilter {

	// ---- 各页面、对话框和服务共用的静态状态 ----

	/** 自选页面列表，来自 QuotePage.json */
	public static ArrayList<QuotePage> quotePageList = new ArrayList<QuotePage>();
	public static int curPageId = 0;
	public static int curIndex = 0;
	public static int curSpecialId = 0;
	/** 待跳转的画廊位置，-1 表示没有 */
	public static int nextView = -1;
	/** 上次显示引导的画廊位置 */
	public static int memoryTag = -1;
	public static boolean isZixuanWithOption = false;
	public static int lastZixuanPageId = -5;
	/** 报价行高与画廊高度，0 表示未测量 */
	public static int itemHeight = 0;
	public static int galleryHeight = 0;
	/** 当前筛选出的合约键列表（"市场ID,合约ID"） */
	public static ArrayList<String> stringLst = new ArrayList<String>();
	/** 自选有改动、需要重建的页面ID */
	public static Map<String, String> modZixuanMap = new HashMap<String, String>();
	/** 预警合约的最新报价，键为"市场ID,合约ID" */
	public static Map<String, QuoteBean> warningContractQuote = new ConcurrentHashMap<String, QuoteBean>();
	public static NoticeInfoBean currentInfo;
	public static boolean isShowNotice = false;
	public static boolean isHistoryContractChanged = false;
	public static boolean isWarningContChanged = false;
	/** 当前页载入时的隐藏品种设置（品种与范围）；设置里改了它，回到首页时当前页重新载入 */
	private String shownHideSetting = ContractCache.hideVarieties.toString() + ContractCache.initialized;
	public static boolean allowHandle = true;
	public static SearchIndexInitTask globalSearchTask;

	/** 菜单文字、背景与分隔线的资源，随主题变化 */
	public static int menuTextColorNormal;
	public static int menuTextColorDisable;
	public static int menuTextColorStock;
	public static int menuTextBgNormalRes;
	public static int menuTextBgDisable;
	public static int menuDividerColor;

	// ---- 界面 ----

	String ACTIVITY_FLAG = "M";
	Context context;
	MyApplication application;
	View actContent;
	MarketOptionGallery gallery;
	ViewArrayAdapter pageAdapter;
	TextView tvTitle;
	TextView btn_contract;
	TextView btn_newest;
	TextView btn_zd_zf_toggle;
	TextView btn_zengcang;
	View marketLayout;
	View layout_status_all;
	View adRelativeLayout;
	GridView gridView;
	/** 当前显示的页面 */
	View curView;
	int oldPosition = -1;
	String textMsg = "";
	PopupWindow miniPopup;
	PopupWindow longClickMenuPop;
	PopupWindow popu;
	PopupWindow updateNoticePop;
	PopupWindow guidePopup;
	View guideView;
	public boolean isMissingByOutsideTouch = false;
	LogoADInfo currentADInfo;
	boolean hasCheckAD = false;
	boolean isShowCloseBtn = true;
	Dialog userDialog;
	Dialog progressDialog;
	EarlyWarningDialog warningDialog;
	CountDownTimer myCountDownTimerForReconn;
	Timer timer;
	final Handler popupHandler = new MarketOptionHandler(this);
	/** 每个页面的第一个合约，键为页面ID */
	Map<Integer, List<ContractBean>> firstContractTypeList = new HashMap<Integer, List<ContractBean>>();
	MainMenuAdapter adapterForMenu;
	FlingMenuGroup flingMenuGroup;
	ActTitleLayout actTitleLayout;
	ToolsBarLayout toolsBarLayout;
	PopupManager miniPopupManager;
	PanelHost inputEarlyWarning;
	PanelHost inputPopup;
	PopupWindow moreFunctionPop;
	GifTipDialog tipDialog;
	/** 页面选择弹窗中的页面列表 */
	ListView popup_pagesRelation;
	UpdateManager updateManager = UpdateManager.getInstance();
	boolean isGoToNoticeContent = false;
	/** 标题栏按钮与更多功能弹窗共用的按钮动作 */
	final ActTitleLayout.ItemsCallback customBtnClickListener = new MarketOptionMenuListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		application = (MyApplication) getApplication();
		initMenuColor();
		setContentView(R.layout.act_market_option);
		actContent = findViewById(R.id.mHost);
		tvTitle = (TextView) findViewById(R.id.act_title);
		actTitleLayout = (ActTitleLayout) findViewById(R.id.title);
		actTitleLayout.bindViews(this);
		actTitleLayout.setTitles(AppUtils.getStringPref("marketSelIDsSavekey", "1,2"), customBtnClickListener, false, 4);
		((CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1)).setupIcon(true,
				ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_menu_person_out : R.drawable.ic_menu_person_out_light,
				R.color.color_orange, 0, 0, 0, 0, new MarketOptionMenuClickListener(this));
		flingMenuGroup = (FlingMenuGroup) findViewById(R.id.flingMenuGroup);
		flingMenuGroup.setMenuListener(new MarketOptionFlingMenuListener(this));
		gridView = (GridView) findViewById(R.id.mRight);
		adapterForMenu = new MainMenuAdapter(this, gridView, this);
		gridView.setAdapter(adapterForMenu);
		gridView.setOnScrollListener(new MarketOptionScrollListener(this));
		gallery = (MarketOptionGallery) findViewById(R.id.market_gallery);
		marketLayout = findViewById(R.id.market_head_layout);
		layout_status_all = findViewById(R.id.layout_status_all);
		btn_contract = (TextView) findViewById(R.id.btn_contract);
		btn_newest = (TextView) findViewById(R.id.btn_newest);
		btn_zd_zf_toggle = (TextView) findViewById(R.id.btn_zd_zf_toggle);
		btn_zengcang = (TextView) findViewById(R.id.btn_zengcang);
		adRelativeLayout = findViewById(R.id.ad_layout);
		btn_zd_zf_toggle.setOnClickListener(new ToggleZdZfListener(this));
		btn_zengcang.setOnClickListener(new ColumnToggleListener(this));
		layout_status_all.setOnClickListener(new MarketOptionClickListener2(this));
		layout_status_all.setOnLongClickListener(new MarketOptionLongClickListener(this));
		gallery.setOnItemSelectedListener(new MarketOptionItemSelectedListener(this));
		rePlaceAllPages();
		EventBus.getDefault().register(this);
		// 由 web 链接启动（HandleWebMsgActivity 经 LogoActivity 传来）：打开链接所指的页面，再清除标记
		Bundle webLink = getIntent().getBundleExtra(HandleWebMsgActivity.INTENT_KEY_BUNDLE);
		if (HandleWebMsgActivity.isWebOpen && webLink != null) {
			HandleWebMsgActivity.openLinkedPage(this, webLink);
		}
		HandleWebMsgActivity.isWebOpen = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 浏览记录、预警合约或隐藏品种变化后，当前页重新载入
		String hideSetting = ContractCache.hideVarieties.toString() + ContractCache.initialized;
		if ((isHistoryContractChanged || isWarningContChanged || !hideSetting.equals(shownHideSetting)) && curView instanceof MarketQuoteListView) {
			isHistoryContractChanged = false;
			isWarningContChanged = false;
			shownHideSetting = hideSetting;
			((MarketQuoteListView) curView).setNeedsRebuild(true);
			initListData((MarketQuoteListView) curView);
		}
		if (!modZixuanMap.isEmpty()) {
			rePlaceAllPages();
		}
		optionRequest(); // 看盘等画面订阅过自己的合约：回到前台时重发当前页（期权页：其期权）的订阅
		reqOptionBean();
		refreshMenuBadge();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** 重新读入自选页面并重建画廊 */
	void initPageList() {
		readZiXuanFile();
		rePlaceAllPages();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBamboo();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按自选页面和码表页面建立画廊的页面，已有的页面视图按页面ID复用。
	 */
	void rePlaceAllPages() {
		ArrayList<View> views = new ArrayList<View>();
		for (QuotePage page : quotePageList) {
			views.add(newPageView(page.getPageId(), 0, page.getShowName(), 0));
		}
		if (MabiaoManager.allPages != null) {
			for (PageBean page : MabiaoManager.allPages) {
				views.add(newPageView(page.getPageIndex(), page.getPageCount(), page.getPageTitle(), page.getPageCount() == 4 ? 1 : 0));
			}
		}
		View[] pages = views.toArray(new View[views.size()]);
		if (pageAdapter != null) {
			pages = pageAdapter.reorderViews(pages);
		}
		modZixuanMap.clear();
		pageAdapter = new ViewArrayAdapter(pages);
		gallery.setAdapter(pageAdapter);
		if (pages.length > 0) {
			gallery.setSelection(Math.min(Math.max(curIndex, 0), pages.length - 1));
		}
	}

	private View newPageView(int pageId, int specialId, String label, int rowIndex) {
		View view;
		if (rowIndex == 1) { // 第4类页面为期权T型报价
			view = new OptionQuoteView(this);
			((OptionQuoteView) view).setOnRecordRequestListener(new OptionQuoteSelectListener(this));
		} else {
			MarketQuoteListView list = new MarketQuoteListView(this);
			list.setPageId(pageId);
			list.setPageType(specialId);
			view = list;
		}
		GridCell cell = new GridCell();
		cell.setWidth(pageId);
		cell.setHeight(specialId);
		cell.setLabel(label);
		cell.setRowIndex(rowIndex);
		view.setTag(cell);
		return view;
	}

	// ---- 报价列表 ----

	/** 涨跌列当前显示的数据列序号 */
	int getShowWhichColume() {
		return AppUtils.getInt(isStockPage() ? "culumeToggleStock" : "culumeToggle", 0);
	}

	/** 成交列当前显示的数据列序号 */
	int getShowWhichColumeChengJiao() {
		return AppUtils.getInt(isStockPage() ? "ccToggleStock" : "ccToggle", 0);
	}

	private boolean isStockPage() {
		return curView != null && TradeUtils.isLeverageContract(((GridCell) curView.getTag()).getHeight());
	}

	/** 涨跌列各序号对应的报价行数据：涨跌、涨幅、振幅、涨速 */
	private static final String[] UP_DOWN_KEYS = {"zhang_die", "涨幅", "amplitude", "fastRisePresent"};
	/** 成交列各序号对应的报价行数据：成交量、持仓量、日增仓、成交额 */
	private static final String[] VOLUME_KEYS = {"zengcang", "chicang", "rizengcang", "turnOver"};

	/** 列头数组中序号为 index 的那一列的名称 */
	private String columnLabel(int arrayRes, int index) {
		for (String item : getResources().getStringArray(arrayRes)) {
			String[] fields = item.split(",");
			if (fields.length > 2 && fields[2].equals(String.valueOf(index))) {
				return fields[0];
			}
		}
		return "";
	}

	/**
	 * 载入页面的合约：自选页取页面里的合约，其余页取码表页面的合约，每个合约先用缓存中的报价建一行，
	 * 然后订阅这些合约的行情。
	 */
	void initListData(MarketQuoteListView view) {
		int pageId = ((GridCell) view.getTag()).getWidth();
		ArrayList<QuoteBean> quotes = new ArrayList<QuoteBean>();
		if (pageId <= -5) {
			for (QuotePage page : quotePageList) {
				if (page.getPageId() == pageId) {
					for (ZiXuanContractBean zixuan : page.getCorrectZiXuanList()) {
						quotes.add(quoteOf(zixuan.getMarketID(), zixuan.getNameID()));
					}
				}
			}
		} else {
			ArrayList<ContractBean> contracts = MabiaoManager.getPageContracts(pageId);
			if (contracts != null) {
				for (ContractBean contract : contracts) {
					if (!isNeedHide(contract, view)) {
						quotes.add(quoteOf(contract.getMarketId(), contract.getNameId()));
					}
				}
				if (contracts.size() > 0) {
					firstContractTypeList.put(pageId, contracts.subList(0, 1));
				}
			}
		}
		ArrayList<android.os.Parcelable> quoteList = new ArrayList<android.os.Parcelable>(quotes);
		view.setQuoteList(quoteList);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (QuoteBean quote : quotes) {
			Map<String, Object> row = new HashMap<String, Object>();
			ContractBean contract = CommonUtils.findContract(quote.getMarketId(), quote.getNameId());
			String option = contract == null ? TradeUtils.formatOptionName(quote.getMarketId(), quote.getNameId()) : null; // 码表外的期权（自选页）：名称、代码按期权规则，同 TradeUtils.getContractInfo
			row.put("futures_name", contract == null ? option : contract.getCName());
			row.put("futures_code", contract == null ? option : contract.getEName());
			rows.add(row);
		}
		ContractListAdapter adapter = newAdapter(rows, getShowWhichColume(), getShowWhichColumeChengJiao());
		view.setAdapter(adapter);
		view.setQuoteAdapter(adapter);
		view.updateQuotes(quotes);
		stringLst = new ArrayList<String>();
		for (QuoteBean quote : quotes) {
			stringLst.add(quote.getMarketId() + "," + quote.getNameId());
		}
		optionRequest();
	}

	private static QuoteBean quoteOf(int marketId, int nameId) {
		QuoteBean quote = QuoteCache.getQuote(marketId, nameId, AppConstants.optionCodeMap.containsKey(marketId + "," + nameId));
		if (quote == null) {
			quote = new QuoteBean();
			quote.setMarketId(marketId);
			quote.setNameId(nameId);
		}
		return quote;
	}

	private ContractListAdapter newAdapter(List<Map<String, Object>> rows, int upDownColumn, int volumeColumn) {
		String[] from = {"futures_name", "futures_code", "zui_xin",
				UP_DOWN_KEYS[Math.min(Math.max(upDownColumn, 0), UP_DOWN_KEYS.length - 1)],
				VOLUME_KEYS[Math.min(Math.max(volumeColumn, 0), VOLUME_KEYS.length - 1)]};
		int[] to = {R.id.futures_name, R.id.futures_code, R.id.kai_pan, R.id.zhang_die, R.id.zeng_cang};
		ContractListAdapter adapter = new ContractListAdapter(this, rows, R.layout.list_item_market_quote, from, to, 0);
		adapter.setHeaderHeight(upDownColumn);
		adapter.setFooterHeight(volumeColumn);
		return adapter;
	}

	/** 换涨跌列：type 1 只换当前页 */
	void changeAdapter(int type, int column) {
		if (curView instanceof MarketQuoteListView && ((MarketQuoteListView) curView).getAdapter() instanceof ContractListAdapter) {
			ContractListAdapter old = (ContractListAdapter) ((MarketQuoteListView) curView).getAdapter();
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> rows = (List<Map<String, Object>>) old.getDataList();
			ContractListAdapter adapter = newAdapter(rows, column, old.getFooterHeight());
			((MarketQuoteListView) curView).setAdapter(adapter);
			((MarketQuoteListView) curView).setQuoteAdapter(adapter);
		}
	}

	/** 换成交列 */
	void changeChengJiaoAdapter(int type, int column) {
		if (curView instanceof MarketQuoteListView && ((MarketQuoteListView) curView).getAdapter() instanceof ContractListAdapter) {
			ContractListAdapter old = (ContractListAdapter) ((MarketQuoteListView) curView).getAdapter();
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> rows = (List<Map<String, Object>>) old.getDataList();
			ContractListAdapter adapter = newAdapter(rows, old.getHeaderHeight(), column);
			((MarketQuoteListView) curView).setAdapter(adapter);
			((MarketQuoteListView) curView).setQuoteAdapter(adapter);
		}
	}

	/** 自选页的自选标记随页面内容刷新 */
	void changeZixuanAdpter(MarketQuoteListView view) {
		if (((GridCell) view.getTag()).getWidth() <= -5 && modZixuanMap.containsKey("" + ((GridCell) view.getTag()).getWidth())) {
			view.setNeedsRebuild(true);
			initListData(view);
		}
	}

	/**
	 * 常驻合约栏的行情：回到首页时（常驻合约可能在搜索里换过）订阅监控的合约，其中有常驻合约
	 * （MyApplication.updateMonitoredContracts）；首次打开时由当前页的请求带上
	 */
	@Override
	public void requestStatusBarInfo() {
		if (curView == null || !OptionManager.isConnected()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("request", 45);
		application.dispatchIntent(intent, "MarketOptionActivity.requestStatusBarInfo");
	}

	/** 订阅当前页可见合约的行情 */
	void optionRequest() {
		if (curView instanceof MarketQuoteListView) {
			((MarketQuoteListView) curView).requestVisibleQuotes("optionRequest", 0, false, false, -1);
		}
	}

	/** 期权页：请求期权报价 */
	void initOptionQuoteData(boolean refresh) {
		Intent intent = new Intent();
		intent.putExtra("request", 12);
		intent.putExtra("isOptionRequest", 1);
		intent.putExtra("pageFlag", refresh);
		intent.putParcelableArrayListExtra("requestList", ((OptionQuoteView) curView).loadOptions(TradeConditionSync.accountKey));
		application.dispatchIntent(intent, "MarketOptionActivity.initOptionQuoteData");
	}

	/** 期权（"市场ID,品种ID"）转成行情记录的订阅项放进 records */
	void getRecordBeanList(ArrayList<String> keys, ArrayList records) {
		for (String key : keys) {
			String[] ids = key.split(",");
			records.add(new ContractMinflagNewBean(Integer.parseInt(ids[0]), Integer.parseInt(ids[1])));
		}
	}

	/** 订阅期权行情记录（请求 46），refresh 时 pageFlag 为 1，同自选与预警的期权订阅 */
	void requestOptionRecord(ArrayList records, boolean refresh) {
		Intent intent = new Intent();
		intent.putExtra("isOptionRequest", 1);
		intent.putExtra("request", 46);
		intent.putExtra("pageFlag", refresh ? 1 : 0);
		intent.putParcelableArrayListExtra("requestList", records);
		application.dispatchIntent(intent, "MarketOptionActivity.requestOptionRecord");
	}

	/** 设备位置（DeviceInfo2："纬度,经度"），没有定位权限时为 null */
	public String getLocation() {
		return com.wellebex.device.DeviceInfo2.getLocation(this);
	}

	/** 当前页的期权订阅：期权页的期权；自选页列出的期权（isOption）经期权连接订阅行情记录 */
	public void reqOptionBean() {
		if (isOptionQuoteView()) {
			initOptionQuoteData(false);
		} else if (curView != null) {
			ArrayList<ContractMinflagNewBean> records = new ArrayList<ContractMinflagNewBean>();
			for (QuotePage page : quotePageList) {
				if (page.getPageId() == ((GridCell) curView.getTag()).getWidth()) {
					for (ZiXuanContractBean zixuan : page.getCorrectZiXuanList()) {
						if (zixuan.isOption()) {
							records.add(new ContractMinflagNewBean(zixuan.getMarketID(), zixuan.getNameID()));
						}
					}
				}
			}
			if (!records.isEmpty()) {
				requestOptionRecord(records, true);
			}
		}
	}

	boolean isOptionQuoteView() {
		return curView != null && ((GridCell) curView.getTag()).getRowIndex() == 1;
	}

	@Override
	protected void setCurViewType() {
		c.h.c.c.bridge.ThemeManager.setMode(isOptionQuoteView() ? 2 : 1, "MarketOptionActivity");
	}

	/** 列头按当前列设置显示 */
	void setQuoteHeadTextBg() {
		boolean stock = isStockPage();
		btn_zd_zf_toggle.setText(columnLabel(stock ? R.array.stock_quote_head_index_shape : R.array.futures_quote_head_index_shape, getShowWhichColume()));
		btn_zengcang.setText(columnLabel(stock ? R.array.stock_quote_head_colume_index_shape : R.array.futures_quote_head_colume_index_shape, getShowWhichColumeChengJiao()));
	}

	/** 股票页每天申请一次股票码表 */
	boolean isTimeToQequestStockMaBiao() {
		return !OptionManager.stockRequested;
	}

	/** 页面点击统计 */
	void statisticRequest(int pageId, int specialId) {
		AppLogger.enqueueLog("Quote", "Market", "页面点击：" + pageId + "," + specialId);
	}

	void setToolBarGalleryAdapter() {
		if (toolsBarLayout != null) {
			toolsBarLayout.selectItem(0, true);
		}
	}

	/** 首次进入报价页时提示可点列头切换显示的数据 */
	void showGidePopupNew(String from) {
		if (PromptConfig.shouldShowPrompt("MarketListHead")) {
			showMyCusttomToast(getString(R.string.market_list_head_guide), 3000, 0);
			PromptConfig.markPromptShown("MarketListHead");
		}
	}

	public void dismissLongClickMenuPop() {
		if (longClickMenuPop != null && longClickMenuPop.isShowing()) {
			longClickMenuPop.dismiss();
		}
		longClickMenuPop = null;
	}

	/** 弹出长按菜单，返回弹出的窗口 */
	public PopupWindow showLongClickMenuPop(View menu, View anchor, int x, int y, boolean above) {
		dismissLongClickMenuPop();
		longClickMenuPop = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		longClickMenuPop.setOutsideTouchable(true);
		longClickMenuPop.setTouchInterceptor(new MarketOptionTouchListener(this));
		// y is the row's bottom edge (in the list or the window), where a drop-down from the row opens
		longClickMenuPop.showAsDropDown(anchor, x, 0);
		return longClickMenuPop;
	}

	/** 合约预警设置对话框 */
	public void showEarlyWarningDialog(int marketId, int nameId, String code, String name, QuoteBean quote, int warningType) {
		if (warningDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View contractWarningView = inflater.inflate(R.layout.contract_early_warning, null);
			View frame = inflater.inflate(R.layout.layout_custom_dialog_depth_margin0, null);
			((LinearLayout) frame.findViewById(R.id.container)).addView(contractWarningView);
			warningDialog = new EarlyWarningDialog(this, this, getString(R.string.warningDialogTitle), frame, contractWarningView,
					marketId + "", nameId + "", code, name, quote, true, false, warningType);
		}
		warningDialog.loadContract(marketId + "", nameId + "", code, name, quote, true);
		warningDialog.show();
	}

	/** 自选或预警改动：标记页面待重建 */
	public void noticeZiXuanOrWarningChanged(int pageId) {
		modZixuanMap.put("" + pageId, null);
		EventBus.getDefault().post(new IntHolder(pageId));
	}

	void showMyCusttomToast(String msg, int duration, int gravity) {
		Toast.makeText(this, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	void showProgressDialog(String msg) {
		cancelProgressDialog();
		progressDialog = new Dialog(this);
		progressDialog.setTitle(msg);
		progressDialog.show();
	}

	public void cancelProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** 发送修改密码请求（同 ModifyPasswordActivity.dealFuturesChangePass）：fundPass 为资金密码(类型2)，否则交易密码(类型1) */
	void dealChangePass(String oldPass, String newPass, boolean fundPass) {
		Intent requestService = AppUtils.createIntentWithInt(this, com.dorrazo.bamboo.trans.service.BambooTradingService.class, "request", 41);
		requestService.putExtra("tradingUser", app.trade.login.TraderManager.serverAddress);
		requestService.putExtra("modifyPassword", app.trade.login.TraderManager.brokerId);
		requestService.putExtra("modifyPwdType", fundPass ? "2" : "1");
		requestService.putExtra("tradingPass", oldPass);
		requestService.putExtra("tradingPassNew", newPass);
		startService(requestService);
	}

	/** 自选管理，pageIndex 为 quotePageList 中的序号 */
	void goZiXuanManage(int pageIndex) {
		Intent intent = new Intent(this, ManageZiXuanContractsActivity.class);
		intent.putExtra("posi", pageIndex);
		startActivtyImpl(intent, false);
		animationActivityGoNext();
	}

	/** 仅安装版不支持交易 */
	void showNoSupportTradeDlg() {
		app.dialog.CustomDepthDialog.createTextDialog(this, getString(R.string.custom_dialog_commontitle), getString(R.string.theEditionUnsupportTrade), 1, null).showWithDepth();
	}

	/** 用系统浏览器打开 */
	void openBySystemWeb(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	/** 退出确认后退到后台 */
	void exitBamboo() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/** 消息按钮随未读通报刷新 */
	public void newNoteChangeStatus() {
		if (actTitleLayout != null) {
			actTitleLayout.refreshButtonState(3, !NoticeManager.activeNotices.isEmpty());
		}
	}

	/** 菜单按钮的新功能红点：按 MenuFunctionManager.isMenuItemVisible 显示或清除 */
	void refreshMenuBadge() {
		CustomButtonWithAnimationBg menuButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
		if (MenuFunctionManager.isMenuItemVisible(1, null, this)) {
			menuButton.setBadge(2, 0);
		} else {
			menuButton.clearBadges();
		}
	}

	/** 长按计时到：提示长按可操作合约（计时器线程调用） */
	void showLongPressToast() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMyCusttomToast(getString(R.string.guide_price_warning_description), 2000, 0);
			}
		});
	}

	public void showAccountRedPop() {
		showGidePopupNew("SwiftChangeAccount");
	}

	public void showPersonCenterTips() {
		showGidePopupNew("PersonCenter");
	}

	/** 更多功能弹窗 */
	public void showMoreFunctionPop(ArrayList<Map<String, String>> items) {
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		grid.setAdapter(new MenuGridAdapter(this, items, 4, R.layout.layout_grid_item_cycle, -1, false, 1));
		grid.setOnItemClickListener(new MarketOptionItemClickListener3(this, items.size()));
		moreFunctionPop = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		moreFunctionPop.setOutsideTouchable(true);
		moreFunctionPop.setTouchInterceptor(new MarketOptionTouchListener2(this));
		moreFunctionPop.setOnDismissListener(new MoreFunctionPopDismissListener(this));
		moreFunctionPop.showAtLocation(actContent, Gravity.BOTTOM, 0, 0);
	}

	void dismissMoreFunctionPop() {
		if (moreFunctionPop != null && moreFunctionPop.isShowing()) {
			moreFunctionPop.dismiss();
		}
	}

	/** 侧边菜单打开时收起更多功能弹窗和输入面板 */
	public void clickTitleRightButton() {
		dismissMoreFunctionPop();
		dismissInputMethod();
	}

	/** 期权表头的搜索键：输入面板（模式 14）列出期权标的物，选中的由 OptionRuleSelectListener 换上 */
	public void showOptionSelectInputPopup() {
		if (inputPopup == null) {
			inputPopup = new PanelHost(actContent, this, getLayoutInflater().inflate(R.layout.layout_input, null), DeviceInfo2.displayMetrics, 0, 0, 14);
		}
		inputPopup.showInput(14, actContent, 0, null, null, new OptionRuleSelectListener(this), null, 0, 0, null, null);
	}

	/** 收起输入面板 */
	void dismissInputMethod() {
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
		if (inputEarlyWarning != null && inputEarlyWarning.isShowing()) {
			inputEarlyWarning.dismiss();
		}
	}

	/** 广告链接：visible 时用内置浏览器打开 url，否则收起广告栏 */
	void visibleWebView(boolean visible, String url) {
		if (visible) {
			Intent intent = new Intent(this, OpenAccountActivity.class);
			intent.putExtra("URL", url);
			intent.putExtra("ACTIVITY_FLAG", ACTIVITY_FLAG);
			startActivtyImpl(intent, false);
		} else if (adRelativeLayout != null) {
			adRelativeLayout.setVisibility(View.GONE);
		}
	}

	/** 状态栏显示行情连接状态 */
	void showStatusBar() {
		layout_status_all.setVisibility(View.VISIBLE);
		int status = QuoteConnectionMonitor.quoteConnStatus;
		statusText().setText(status == 3 || status == 4 ? getString(R.string.push_network_abnormal) : "");
	}

	/** 状态栏显示当前通报 */
	void showStatusBarPositon() {
		layout_status_all.setVisibility(View.VISIBLE);
		if (currentInfo != null) {
			statusText().setText(currentInfo.getTheme());
			layout_status_all.setOnClickListener(new MarketNoticeClickListener(this));
		}
	}

	private TextView statusText() {
		LinearLayout bar = (LinearLayout) layout_status_all;
		if (bar.getChildCount() == 0) {
			bar.addView(new TextView(this), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return (TextView) bar.getChildAt(0);
	}

	/** 页面选择弹窗，position 为当前页 */
	void showPopopWindow(int position) {
		ArrayList<String> titles = new ArrayList<String>();
		for (PageBean page : MabiaoManager.allPages) {
			titles.add(page.getPageTitle());
		}
		popup_pagesRelation = new ListView(this);
		popup_pagesRelation.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		popu = new PopupWindow(popup_pagesRelation, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popu.showAtLocation(actContent, Gravity.CENTER, 0, 0);
		setPopupText(position);
	}

	/** 标题显示第 position 页的名称 */
	void setPopupText(int position) {
		if (position >= 0 && position < MabiaoManager.allPages.size()) {
			tvTitle.setText(MabiaoManager.allPages.get(position).getPageTitle());
		}
	}

	/** 迷你引导：promptKey 的提示未看过时在 anchor 处显示 text */
	void showMiniGuide(String text, View anchor, String promptKey, int x, int y, int arrowOffset, boolean outsideTouchable, int gravity, boolean markShown, int duration) {
		if (!PromptConfig.shouldShowPrompt(promptKey)) {
			return;
		}
		if (miniPopup != null && miniPopup.isShowing()) {
			miniPopup.dismiss();
		}
		TextView tip = new TextView(this);
		tip.setText(text);
		miniPopup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		miniPopup.setOutsideTouchable(outsideTouchable);
		miniPopup.showAsDropDown(anchor, x, y);
		if (markShown) {
			PromptConfig.markPromptShown(promptKey);
		}
	}

	/** 主力合约引导定位所参照的列头 */
	View getMainGuidePopRelativeView() {
		return marketLayout;
	}

	/** 引导看过后不再显示 */
	void saveMiniGuideConfig(String promptKey, boolean show) {
		if (!show) {
			PromptConfig.markPromptShown(promptKey);
		}
		if (miniPopup != null && miniPopup.isShowing()) {
			miniPopup.dismiss();
		}
	}

	void showCycleProgressPopup(View anchor, boolean cancelable, String title, int gravity, int caller, int delay) {
		showProgressDialog(title == null ? getString(R.string.header_hint_refresh_loading) : title);
		progressDialog.setCancelable(cancelable);
	}

	/** 停止滚动后订阅可见的合约并同步工具栏 */
	public void stopScroll(int firstVisible, boolean refresh) {
		if (toolsBarLayout != null) {
			toolsBarLayout.selectItem(firstVisible, refresh);
		}
		optionRequest();
	}

	/** 长按菜单加入自选后收起菜单 */
	public void noticeLongClickPopZixuanChange(int marketId, int nameId) {
		dismissLongClickMenuPop();
	}

	/** 期货圈 */
	void getIntoFutureClub() {
		startActivtyImpl(new Intent(this, FuturesRingActivity.class), false);
		animationActivityGoNext();
	}

	// ---- 静态功能 ----

	/** 按主题取菜单的颜色与背景 */
	public static void initMenuColor() {
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			menuTextColorNormal = R.color.color_dark_bebebe;
			menuTextColorDisable = R.color.color_dark_555555;
			menuTextColorStock = R.color.color_orange;
			menuTextBgNormalRes = R.drawable.selector_list_item_common;
			menuTextBgDisable = R.color.color_dark_202020;
			menuDividerColor = R.color.color_dark_303030;
		} else {
			menuTextColorNormal = R.color.color_dark_303030;
			menuTextColorDisable = R.color.color_dark_b4b4b4;
			menuTextColorStock = R.color.color_orange_fc7f4d;
			menuTextBgNormalRes = R.drawable.selector_list_item_common_light;
			menuTextBgDisable = R.color.color_dark_e6e6e6;
			menuDividerColor = R.color.color_dark_d8d8d8;
		}
	}

	/** 保留 decimals 位小数（四舍五入），整数部分至少 minIntegerDigits 位 */
	public static String format(double value, int decimals, int minIntegerDigits) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			value = 0;
		}
		String text = BigDecimal.valueOf(value).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
		boolean negative = text.startsWith("-");
		String digits = negative ? text.substring(1) : text;
		int point = digits.indexOf('.');
		int integerDigits = point < 0 ? digits.length() : point;
		StringBuilder sb = new StringBuilder(negative ? "-" : "");
		for (int i = integerDigits; i < minIntegerDigits; i++) {
			sb.append('0');
		}
		return sb.append(digits).toString();
	}

	/** 四舍五入到 decimals 位小数 */
	public static double format(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return 0;
		}
		return BigDecimal.valueOf(value).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * 合约所属品种是否被设置为隐藏。隐藏范围为"仅主力页面"时只在主力页面隐藏。
	 */
	public static boolean isNeedHide(String marketId, String nameId, boolean isMainPage) {
		if (ContractCache.hideVarieties.isEmpty()) {
			return false;
		}
		ContractBean contract = CommonUtils.findContract(marketId, nameId);
		if (contract == null || contract.getCName() == null) {
			return false;
		}
		for (HideVarietyJson variety : ContractCache.hideVarieties) {
			if (variety.getMarketId().equals(marketId) && variety.getpName() != null && !variety.getpName().equals("")
					&& contract.getCName().startsWith(variety.getpName())) {
				return !ContractCache.initialized || isMainPage;
			}
		}
		return false;
	}

	public static boolean isNeedHide(ContractBean contract, MarketQuoteListView view) {
		boolean isMainPage = false;
		if (MabiaoManager.allPages != null) {
			for (PageBean page : MabiaoManager.allPages) {
				if (page.getPageCount() == 1) {
					isMainPage = page.getPageIndex() == view.getPageId2();
					break;
				}
			}
		}
		return isNeedHide(String.valueOf(contract.getMarketId()), String.valueOf(contract.getNameId()), isMainPage);
	}

	/** 标签下的合约（"市场ID,合约ID"）全部隐藏时隐藏标签 */
	public static boolean isNeedHideTag(List<String> items) {
		if (items == null || items.isEmpty() || ContractCache.hideVarieties.isEmpty()) {
			return false;
		}
		for (String item : items) {
			String[] ids = item.split(",");
			if (ids.length < 2 || !isNeedHide(ids[0], ids[1], false)) {
				return false;
			}
		}
		return true;
	}

	/** 行业标签：标签下没有未隐藏的合约时隐藏 */
	public static boolean isNeedHideIndustryTag(List<String> items) {
		return isNeedHideTag(items);
	}

	/** 合约是否已在某个自选页 */
	public static boolean configContains(int marketId, int nameId) {
		for (QuotePage page : quotePageList) {
			if (page.isContainsZixuan(marketId, nameId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 自选页 pageIndex 中加入或移除合约：已在页中则移除，否则加到末尾，然后保存自选文件。
	 */
	public static void regContract(int marketId, int nameId, String name, int pageIndex) {
		if (pageIndex < 0 || pageIndex >= quotePageList.size()) {
			return;
		}
		QuotePage page = quotePageList.get(pageIndex);
		if (page.isContainsZixuan(marketId, nameId)) {
			page.deleteZixuanContract(marketId, nameId);
		} else {
			ZiXuanContractBean contract = new ZiXuanContractBean();
			contract.setMarketID(marketId);
			contract.setNameID(nameId);
			contract.setCName(name);
			if (AppConstants.optionCodeMap.containsKey(marketId + "," + nameId)) {
				contract.setOption(true);
			}
			page.getZiXuanContractList().add(contract);
		}
		page.clearZixuanContractMap();
		modZixuanMap.put("" + page.getPageId(), null);
		QuotePageManager.instance.saveQuotePages(quotePageList, 1);
		EventBus.getDefault().post(new IntHolder(page.getPageId()));
	}

	/**
	 * 打开合约搜索。from 标明调用来源，searchType 为搜索类型，showAddZiXuan 为是否显示加入自选，
	 * requestCode 不为 null 时以 startActivityForResult 打开。
	 */
	public static void goToSearchContract(Context context, int pageId, String from, String searchType, boolean showAddZiXuan, Integer requestCode) {
		Intent intent = new Intent(context, GlobalSearchActivity.class);
		intent.putExtra("pageId", pageId);
		intent.putExtra("fromWhere", from);
		intent.putExtra("searchType", searchType);
		intent.putExtra("isShowAddZiXuan", showAddZiXuan);
		if (context instanceof BaseActivity) {
			if (requestCode != null) {
				((BaseActivity) context).startActivityForResultImpl(intent, requestCode);
			} else {
				((BaseActivity) context).startActivtyImpl(intent, false);
			}
			((BaseActivity) context).animationActivityGoNext();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** 读入自选页面；没有自选文件时建一个空的自选页：系统保留页（目录名“自选”，页名 z061），删不掉 */
	public static void readZiXuanFile() {
		ArrayList<QuotePage> pages = QuotePageManager.instance.loadQuotePages(null);
		if (pages.isEmpty()) {
			pages.add(new QuotePage("自选", "z061", QuotePage.PAGE_SYS));
		}
		// 页面ID不存进自选文件，读入后依次取 -5、-6……
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).setPageId(-5 - i);
		}
		quotePageList = pages;
	}

	/** 读入报价列头的设置：涨跌列与成交列显示的数据 */
	public static void readQuteHeadSetting() {
		AppConstants.upDownColumnKeys = columnKeys("upDownColumnSetting", AppConstants.defaultFuturesUpDownColumns);
		AppConstants.upDownColumnKeysStock = columnKeys("upDownColumnSettingStock", AppConstants.defaultStockUpDownColumns);
		AppConstants.tradeVolColumnKeys = columnKeys("tradeVolColumnSetting", AppConstants.defaultFuturesTradeVolColumns);
		AppConstants.tradeVolColumnKeysStock = columnKeys("tradeVolColumnSettingStock", AppConstants.defaultStockTradeVolColumns);
		readOptionTitleSetting(MyApplication.getAppContext());
	}

	/** 存的抬头列表为空时用默认列（同 CloudSettingApplier.readFuturesTitleSetting） */
	private static String[] columnKeys(String key, String[] defaults) {
		String saved = AppUtils.getString(key, "");
		return saved.isEmpty() ? defaults : android.text.TextUtils.split(saved, "\\|");
	}

	/** 期权报价抬头：抬头设置页与云同步存在 "optionListTitle" 的列表，没存过时为默认抬头 option_title_setting_key_all_temp */
	static void readOptionTitleSetting(Context context) {
		if (ServerIpSelector.walletPrefs == null) {
			ServerIpSelector.walletPrefs = context.getSharedPreferences("optionListTitle", Context.MODE_PRIVATE);
		}
		String optionListTitle = ServerIpSelector.walletPrefs.getString("optionListTitle", "");
		AppConstants.optionQuoteTitles.clear();
		if (!android.text.TextUtils.isEmpty(optionListTitle)) {
			AppConstants.optionQuoteTitles.addAll(JSON.parseArray(optionListTitle, OptionQuoteListTitleBean.class));
			return;
		}
		CloudSettingApplier.fillOptionQuoteTitles(context, context.getResources().getStringArray(R.array.option_title_setting_key_all_temp));
	}

	/** 码表载入后建立全局搜索的数据 */
	public static void initSearchDate(Context context) {
		if (globalSearchTask == null || !globalSearchTask.running) {
			globalSearchTask = new SearchIndexInitTask(context);
			globalSearchTask.start(new String[]{""});
		}
	}

	/** 收到行情后取消对应的超时任务：首页没有自己的超时任务（期权行情的超时提示任务在期权行情登录应答时取消，见 MarketRequestHandler.onLogin） */
	public static void cancelTomeOutTask(String from) {
	}

	// ---- 事件 ----

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onIsZiXuanChangedEvent(IntHolder holder) {
		// 只标记页面待重建（换页或回到首页时重建）：当前页的行由列表自己增删（MarketQuoteListView.toggleZiXuanContract 在 regContract 之后移除该行）
		modZixuanMap.put("" + holder.getValue(), null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onQuoteHeadSettingEvent(IndexFlagHolder holder) {
		readQuteHeadSetting();
		setQuoteHeadTextBg();
		changeAdapter(1, getShowWhichColume());
		changeChengJiaoAdapter(1, getShowWhichColumeChengJiao());
		if (isOptionQuoteView()) {
			((OptionQuoteView) curView).setTitles();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOthersEvent(BundleRequest event) {
		// 码表就绪后建立页面
		if (AppConstants.mabiaoEventKey.equals(event.getName()) && event.getCode() == 87) {
			rePlaceAllPages();
			mRefreshContractInfoText();
		} else if (AppConstants.othersProtocolAction.equals(event.getName()) && event.getCode() == 46 && isOptionQuoteView()) {
			((OptionQuoteView) curView).updateQuotes(); // 期权行情到达
		} else if (AppConstants.othersProtocolAction.equals(event.getName()) && event.getCode() == 46 && curView instanceof MarketQuoteListView) {
			((MarketQuoteListView) curView).updateQuotes(QuoteCache.getSubscribedQuotes(true)); // 自选页列出的期权的行情到达
		} else if (AppConstants.takeOrderEventName.equals(event.getName()) && event.getCode() == 71 && !event.getBundle().containsKey("response")) {
			optionRequest(); // 行情重新登录（新连接）后重发当前页和常驻合约栏的订阅
			requestStatusBarInfo();
		} else if (AppConstants.settingFlagChanged.equals(event.getName())) {
			refreshMenuBadge(); // 启动任务改了菜单项的新标记：菜单按钮的红点和侧边菜单的行随之刷新
			adapterForMenu.notifyDataSetChanged();
		} else if (AppConstants.marketOptionMenuPoint.equals(event.getName()) && event.getCode() == 37) {
			// 主菜单点击：账户相关打开交易菜单，其余按菜单ID执行对应的功能，然后收起菜单
			int menuId = event.getBundle().getInt("menuflagkey");
			if (menuId == 38) {
				showUserMenu();
			} else if (MENU_FUNCTION_IDS.contains(menuId)) {
				openMenuFunction(menuId);
			} else {
				customBtnClickListener.onItemsReady(menuRequestNo(menuId), null);
			}
			if (flingMenuGroup.openState == 1) {
				flingMenuGroup.toggleMenu(1);
			}
		}
	}

	/** 交易菜单（账户相关）中 MarketOptionItemClickListener 能执行的功能ID */
	static final List<Integer> USER_MENU_IDS = java.util.Arrays.asList(12, 13, 14, 15, 16, 17, 23, 24, 28, 30, 31, 39, 44, 46);

	/** 主菜单只显示首页能执行的项 */
	@Override
	public boolean isMenuItemEnableShow(int menuId, String key, int kind) {
		return menuId == 38 || menuRequestNo(menuId) != 0 || userMenuEnabled(menuId) || MENU_FUNCTION_IDS.contains(menuId);
	}

	/** 交易菜单的账户相关项未登录交易时不可用（MenuAdapter 画成不可用、点击提示需要登录），保证金查询、登录和期权询价除外 */
	static boolean userMenuEnabled(int menuId) {
		return USER_MENU_IDS.contains(menuId) && (!app.trade.login.TraderManager.isAutoRefresh || menuId == 16 || menuId == 17 || menuId == 31);
	}

	/** 主菜单中没有标题栏请求号、由首页直接执行的功能ID：设置、论坛、公告、关于、开户、财经日历、退出，及不在交易菜单（specialMenuIds）里的期权询价 */
	static final List<Integer> MENU_FUNCTION_IDS = java.util.Arrays.asList(1, 19, 21, 22, 25, 29, 52, 31);

	void openMenuFunction(int menuId) {
		switch (menuId) {
			case 1: startActivtyImpl(new Intent(this, ConfigSettingActivity.class), false); break;
			case 19: BambooUtil.openForumLogin("Market", this); return;
			case 21: startActivtyImpl(new Intent(this, DorraZoNoticeActivity.class), false); break;
			case 22: startActivtyImpl(new Intent(this, DorrazoAboutActivity.class), false); break;
			case 25: startActivtyImpl(new Intent(this, OpenAccountOnLineActivity.class), false); break;
			case 29: gotoFinancialCalendar(); return;
			case 31: startActivtyImpl(new Intent(this, OptionInquiryListActivity.class), false); break;
			case 52: BambooUtil.exitApp(this, 1); return;
			default: return;
		}
		animationActivityGoNext();
	}

	/** 交易菜单的行：主菜单中的账户相关项（可用的行由 getEnabledItems 给出） */
	static List<Map<String, Object>> userMenuItems(MainMenuAdapter adapterForMenu) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (MainMenuAdapter.MenuItem2 item : adapterForMenu.getHiddenItems()) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("flag", item.getMenuId());
			row.put("newNoteTag", item.getNewNoteTag());
			row.put("image", adapterForMenu.getCurrentIcons().get(item.getMenuId()));
			// 未登录时注销行（17）显示为登录，同 MenuAdapter
			row.put("text", item.getMenuId() == 17 && app.trade.login.TraderManager.isAutoRefresh
					? MyApplication.getAppContext().getString(R.string.trade_login_btn_login) : item.getMenuName());
			items.add(row);
		}
		return items;
	}

	/** 交易菜单：列出主菜单的账户相关项 */
	void showUserMenu() {
		adapterForMenu.reload(); // 行随当前登录：签约解约只给特殊市场的交易类型
		List<Map<String, Object>> items = userMenuItems(adapterForMenu);
		userDialog = new app.dialog.ListMenuDialog(this, R.layout.dialog_menulist, R.id.menu_list, R.layout.list_item_card_menu_bill_report,
				items, new String[]{"image", "text"}, new int[]{R.id.image, R.id.text}, new MarketOptionItemClickListener(this, items));
		userDialog.show();
		((ListView) userDialog.findViewById(R.id.menu_list)).setAdapter(new MenuAdapter(this, items, adapterForMenu.getEnabledItems(), R.layout.list_item_account_related));
	}

	/** 主菜单ID（menu_list_names）对应的标题栏功能请求号，0 表示首页没有此功能 */
	static int menuRequestNo(int menuId) {
		switch (menuId) {
			case 2: return 7; // 自选管理
			case 3: return 9; // 预警管理
			case 10: return 21; // 条件单
			case 11: return 22; // 止损单
			case 18: return 17; // 个人中心
			case 20: return 18; // 期货圈
			case 37: return 10; // 画线管理
			case 45: return 23; // 排名
			default: return 0;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectStatusEvent(RequestBean event) {
		if (QuoteConnectionMonitor.conStatusActionKey.equals(event.getName())) {
			popupHandler.sendEmptyMessage(97);
		} else if (AppConstants.quoteConStatusAction.equals(event.getName()) && event.getIndex() == 37
				&& event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey) == 1) {
			optionRequest(); // 行情重连登录后（ReconnectHandler 的状态事件）重发当前页和常驻合约栏的订阅
			requestStatusBarInfo();
		}
	}

	/** 交易登录状态变化后重新标记延时行情 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState state) {
		if (curView instanceof MarketQuoteListView) {
			((MarketQuoteListView) curView).refreshDelayFlags();
		}
	}

	/** 期权码表全部到达（ContractRuleConsumer 的 49）：自选页按码表重新认出其中的期权（同 regContract）并重建；期权页按码表列出期权并订阅 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleMabiaoEvent(SimpleRequest request) {
		if (request.getCode() == 49) {
			for (QuotePage page : quotePageList) {
				page.clearZixuanContractMap();
				modZixuanMap.put("" + page.getPageId(), null);
			}
			rePlaceAllPages();
		}
		if (request.getCode() == 49 && isOptionQuoteView()) {
			initOptionQuoteData(true);
		}
	}

	/** 合约行情快照：更新当前页 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOptionEvent(ParcelResult result) {
		if (curView instanceof MarketQuoteListView && AppConstants.optionEventName.equals(result.getName()) && result.getType() == 11) {
			for (android.os.Parcelable box : result.getParcelables()) {
				((MarketQuoteListView) curView).updateQuotes(((CommContractResBeanBox) box).getQuotes());
			}
		}
	}

	/** 动态行情推送更新当前页 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder holder) {
		if (curView instanceof MarketQuoteListView && holder.getDynamics() != null) {
			// the last box of a push refreshes the list
			for (int i = 0; i < holder.getDynamics().size(); i++) {
				((MarketQuoteListView) curView).applyDynamicUpdate(holder.getDynamics().get(i), i == holder.getDynamics().size() - 1);
			}
		}
	}

	/** 云端同步后重新读入自选页面 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDorrazoCloudEvent(BundleTask task) {
		readZiXuanFile();
		rePlaceAllPages();
	}
}
