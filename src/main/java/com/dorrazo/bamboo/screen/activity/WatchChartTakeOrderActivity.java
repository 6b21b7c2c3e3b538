package com.dorrazo.bamboo.screen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.CommindexRankResBean;
import com.dorrazo.advanced.communication.market.response.DetailedTransactionResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.advanced.communication.selfeditedindex.SelfEditedIndexManager;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.KLineLayout;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.TitleBoardView;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.holder.FlagHolder;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.common.util.DrawLineVisibility;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.news.NewsJsBridge;
import com.dorrazo.bamboo.news.NewsView;
import com.dorrazo.bamboo.sets.ConfigSettingActivity;
import com.dorrazo.bamboo.screen.common.ActTitleLayout;
import com.dorrazo.bamboo.screen.common.ButtonScreenLock;
import com.dorrazo.bamboo.screen.common.CircularSelector;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.TabIndicator;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.common.QuotePanel;
import com.dorrazo.bamboo.screen.common.CancelOrderView;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.CyclicGallery;
import com.dorrazo.bamboo.screen.common.DrawLineConditionManager;
import com.dorrazo.bamboo.screen.common.DrawLineLayout;
import com.dorrazo.bamboo.screen.common.DrawLineToolBar;
import com.dorrazo.bamboo.screen.common.DrawLineWarningPanel;
import com.dorrazo.bamboo.screen.common.FlingMenuGroup;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.MainMenuAdapter;
import com.dorrazo.bamboo.screen.common.MenuGridAdapter;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.screen.common.TitleFastOrderLayout;
import com.dorrazo.bamboo.screen.common.ToggleGroup;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.screen.view.ContributionView;
import com.dorrazo.bamboo.screen.view.DetailChartView;
import com.dorrazo.bamboo.screen.view.TakeOrderPFBankOTCView;
import com.dorrazo.bamboo.screen.view.TakeOrderStockView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chart.tline.TLineContainer;
import app.chart.tline.TLineView;
import app.connect.handler.QuoteConnectionMonitor;
import app.core.quote.protocol.bean.SelfIndexKickedEvent;
import app.common.log.AppLogger;
import app.core.common.AppSettings;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.update.UpdateManager;
import app.dialog.AccountSelectDialog;
import app.dialog.ChangePriceDialog;
import app.dialog.CustomDepthDialog;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import app.dialog.EarlyWarningDialog;
import app.dialog.FanshouSureDialog;
import com.dorrazo.advanced.gifsurfaceview.view.GifTipDialog;
import app.dialog.OpenAndStopLossDialog;
import app.dialog.ProgressDialog2;
import app.notice.NoticeManager;
import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.quote.spot.SpotDataDialog;
import app.dialog.ListMenuDialog;
import app.trade.login.TraderManager;
import c.h.c.b.c.popup.SelfIndexPopup;

/**
 * 看图下单页：画廊里依次是资讯(news)、盘口明细(detail)、分时(tline)、K线(kline)和下单(order)五个页面，
 * 未登录交易时没有下单页。当前合约由静态的 marketId、nameId 表示，行情、画线和交易模块都读它们。
 */
public class WatchChartTakeOrderActivity extends ExtensionActivity implements CordovaInterface, NewsJsBridge, MainMenuAdapter.MenuItemFilter,
		IndexSettingsUtil.IndexDialogListener {

	// ---- 当前合约与各模块共用的静态状态 ----

	/** 画廊页面标签，登录交易后含下单页 */
	public static String[] VIEW_TAGS = AppConstants.pageTabsNoOrder;
	public static int marketId = -1;
	public static int nameId = 0;
	public static int cpFlag = 0;
	public static QuoteBean quoteBean;
	public static FixMarketDataResBean marketDataBean;
	/** 期权、指数等合约对应的真实行情合约 */
	public static boolean isHaveRealContract = false;
	public static ContractBean realContract;
	public static boolean isPortrait = true;
	/** 锁定合约：下单页固定为锁定的合约 */
	public static boolean isConractLock = false;
	public static int lockMarketId = -1;
	public static int lockNameId = 0;
	/** 各下单标签（内盘、外盘、股票、美股、50ETF、银行间、黄金）上次的合约 */
	public static int marketIdNei = -1, nameIdNei = 0;
	public static int marketIdWai = -1, nameIdWai = 0;
	public static int marketIdStock = -1, nameIdStock = 0;
	public static int marketIdUSStock = -1, nameIdUSStock = 0;
	public static int marketId_50ETFStock = -1, nameId_50ETFStock = 0;
	public static int marketIdBankOTC = -1, nameIdBankOTC = 0;
	public static int marketIdGold = -1, nameIdGold = 0;
	/** 无合约时快速登录带的合约 */
	public static int ma_NullContract = -1;
	public static int na_NullContract = 0;
	public static boolean isOptionContract = false;
	public static boolean fastOrderState = false;
	/** 画线下单、画线止损、画线预警与画线分析的状态 */
	public static boolean drawLineIsDoing = false;
	public static boolean isDrawLineStopLoss = false;
	public static boolean isDrawLineWarning = false;
	public static boolean isDrawingLineAnalysis = false;
	public static boolean exitDrawLoneStopLoss = false;
	public static boolean havClickSave = false;
	public static boolean condiAddReturn = false;
	public static boolean isActiveCyclePopupShowing = false;
	/** 指标设置有改动，回到本页时重画 */
	public static boolean isChanged = false;
	public static boolean isFromMarketToOrderRefresh = false;
	public static boolean isLoginOtherAccount = false;
	public static boolean loginSucFromDouble = false;
	/** 登录后需要切换到下单页 */
	public static boolean needChange = false;
	/** 盘口弹窗的定位：合约信息位置、下单区高度和半屏高度 */
	public static int[] contractInfoPos = new int[2];
	public static int takeOrderViewHeight = 0;
	public static int halfScreenHeight = 0;
	/** 超时任务，键为说明 */
	static final Map<String, Timer> timeOutTasks = new HashMap<String, Timer>();

	// ---- 界面 ----

	String ACTIVITY_FLAG = "W";
	DisplayMetrics dm;
	Intent serviceIntent;
	Bundle bundle;
	public View actContent;
	View watchChart_mainLayout;
	ActTitleLayout actTitleLayout;
	TextSwitcher title2;
	ArrayList<TextView> title2List = new ArrayList<TextView>();
	View act_title_changeaccount;
	View btn_title_right_1_layout;
	View btn_title_right_dl_layout;
	View layoutBottomDividerLine;
	CyclicGallery gallery;
	/** 底部工具条：资讯、明细、分时、K线、下单，随画廊页切换选中 */
	TabIndicator tabIndicator;
	View curView;
	String currentViewTag = "";
	final GalleryItemSelectHandler pageChangeListener = new GalleryItemSelectHandler(this);
	String lastViewTag = "";
	int pageId;
	boolean activityReady = false;
	float centerHeight;
	int extendHeight;
	boolean changeFromMultiWindowMode = false;

	NewsView newsView;
	DetailChartView detailView;
	CustomTabLayoutCommon tabLayoutDetaiOrTrader;
	CustomTabLayoutCommon.TabItem tabHolderDetail, tabHolderContribution;
	ContributionView contributionView;
	boolean isInContribution = false;
	/** 盘口页明细标签当前所选的序号 */
	int pankouOrChengjiao = 0;
	String tabFlag = "";
	TLineContainer tLineLinearLayout;
	TLineView tLineView;
	KLineLayout kLineLinearLayout;
	KLineView kLineView;
	boolean isFirstReqKline = false, isFirstReqTline = false, isHaveData = false;
	public boolean isFlipped = false;
	boolean hasRecordKlineFlipped = false;
	boolean isLockUpDown = false;
	int targetWhichType, targetWhichLine;
	Parcelable targetParcelable;
	public int optionRights = 0;

	// 下单页
	View tradeView;
	View orderPage;
	CustomTabLayoutCommon tabLayout;
	OrderListPanel tabHolderHang, tabHolderHand, tabHolderDone, tabHolderTrader;
	AdjustPriceEditText priceTv, horizontalToPriceTv;
	AdjustHandNumEditText handNumEv, horizontalToHandNumEv;
	ToggleGroup spinBuy, spinOpen;
	View insertOutton;
	View horizontalToInsertClose;
	TextView horizontalToInsertClosePrice;
	View zijinshiyonglvLL;
	TextView textBtnChangeShflag;
	TakeOrderStockView takeOrderStockView;
	TakeOrderPFBankOTCView takeOrderPFBankOTCView;
	MyHorizontalScrollView scrollView;
	public InputUseTextView.OnFocusListener horiPriceOverLongPressLinstener = new WatchChartOverPriceListener(this);
	String contractName = "";
	String lastContractName = "";
	String contractID = "";
	String exhangeNo = "";
	int contractType = 0;
	int decimal = 2;
	float priceFormat = 1;
	String bidOver = "0", askOver = "0";
	String toleratepoint = "0";
	float defOrderVol = 0f;
	int takeOrderType = 0;
	String[] curContracPositionStatus = new String[] {"0", "0"};
	public Map<String, String> cNameAndDecimal = new HashMap<String, String>();
	FixMaxOrderVolResBean maxOrderVolBean;
	FixSearchPrepareStoplossListResTBean fixSearchPrepareStoplossListResTBean;
	QuoteBean mquoteBean;
	boolean lockFlag = false;
	int lockNotOrderMarketId, lockNotOrderNameId;
	boolean isNotorder = false;
	int tempMarketId = -1, tempNameId = 0;
	int SelectedmarketId, SelectednameId;
	boolean isLoginToTakeOrder = false;
	boolean isHasSummarize = false;
	boolean userPass = false;
	long lastClickTime = 0;
	String lastDeleateZiXuan = "";

	// 画线
	DrawLineConditionManager drawLineManager;
	public DrawLineLayout horDrawLineLayout;
	DrawLineToolBar drawLineToolBarManager;
	DrawLineWarningPanel warningManager;
	TitleFastOrderLayout fastOrderTools;
	View layout_cancelorder_btn;
	ColorDeleteLineTextView colorDeleteLineTextView;
	ArrayList<String> saveLineByChangeLine = new ArrayList<String>();
	boolean clickExitDLSave = false;
	boolean showAddLineMiniGuide = true;

	// 弹窗与对话框
	PanelHost inputPopup;
	CustomKeyboardPopup customKeyBoard;
	PopupWindow cyclePopup, miniPopup, guidePopup, pingDirectionPop, popupDLDraftWindow, waiPanPopup, moreFunctionPop;
	View guideView;
	PopupManager miniPopupManager;
	QuotePanel selectMyFavouriteContractPop;
	SelfIndexPopup selfIndexDataImpl;
	SpotDataDialog spotDataImpl;
	CustomDepthDialog dlg, delDepth, putPwdDialog;
	Dialog userDialog, hideLinesDialog;
	AccountSelectDialog accountSelectDialog;
	ProgressDialog2 m_pDialog;
	public CustomDialog takeOrderDialog;
	GifTipDialog tipDialog;
	ChangePriceDialog changePriceDialog;
	FanshouSureDialog fanshouSureDialog;
	OpenAndStopLossDialog openAndStopLossDialog, openAndStopLossChangeDialog;

	// 标题栏、菜单和工具栏
	InputUseTextView title4, horizontalToTitle4;
	View layoutTop;
	TitleBoardView titleBoard;
	MainMenuAdapter adapterForMenu;
	MenuGridAdapter adapterForGrid;
	GridView gridView;
	FlingMenuGroup flingMenuGroup;
	ButtonScreenLock mLockScreenOrientation;
	ImageView arrowUp, arrowDown, arrowLeft, arrowRight;
	ImageView icoRingImage, imageView;
	Animation anim;
	View sfv;
	View.OnClickListener fastOrderClickListener, drawLineClickListener, titleRightButtonCycleListener,
			titleRightButtonDrawListener, titleRightButtonStopLossOpenListener;
	public View.OnClickListener mOnInputTakeOrderClickListener;
	/** 标题栏按钮、更多功能弹窗和主菜单共用的按钮动作 */
	final ActTitleLayout.ItemsCallback customBtnClickListener = new WatchChartMenuListener(this);

	public final Handler popupHandler = new ChartMessageHandler(this);
	final Handler refreshTradeHandler = new WatchChartTakeOrderHandler2(this);
	final Handler handler = new Handler();
	final Handler handlerRefreshDelay = new Handler();
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	Timer timer;

	// ---- 生命周期 ----

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		Intent intent = getIntent();
		bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
		marketId = intent.getIntExtra("marketId", marketId);
		nameId = intent.getIntExtra("nameId", nameId);
		pageId = intent.getIntExtra("pageId", 0);
		tempMarketId = marketId;
		tempNameId = nameId;
		serviceIntent = new Intent(this, BambooDorrazoService.class);

		setContentView(R.layout.act_watch_chart_take_order);
		actContent = findViewById(R.id.watchchart_content);
		watchChart_mainLayout = findViewById(R.id.mHost);
		actTitleLayout = (ActTitleLayout) findViewById(R.id.watchchart_title_layout);
		actTitleLayout.bindViews(this);
		// 标题：合约名或页面名，上下滑切换本页的上一个/下一个合约
		title2 = (TextSwitcher) findViewById(R.id.title2);
		title2.setFactory(new TitleViewFactory(this));
		title2.setOnTouchListener(new TitleSwipeListener(this));
		((CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1)).setupIcon(true,
				ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_menu_person_out : R.drawable.ic_menu_person_out_light,
				R.color.color_orange, 0, 0, 0, 0, new ChartMenuClickListener(this));
		((CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn)).setupIcon(true,
				ThemePrefs.getIntValue("theme", 1) == 1 ? R.drawable.ic_back : R.drawable.ic_back_light,
				R.color.color_orange, 0, 0, 0, 0, new BackToMarketClickListener(this));
		flingMenuGroup = (FlingMenuGroup) findViewById(R.id.flingMenuGroup);
		flingMenuGroup.setMenuListener(new FlingMenuGroupListener(this));
		gridView = (GridView) findViewById(R.id.mRight);
		adapterForMenu = new MainMenuAdapter(this, gridView, this);
		gridView.setAdapter(adapterForMenu);
		miniPopupManager = new PopupManager(this, popupHandler);
		mLockScreenOrientation = (ButtonScreenLock) findViewById(R.id.chartScreenLockButton);
		mLockScreenOrientation.setOnClickListener(new OrientationClickListener(this));
		// 横屏不自动切换时锁定当前方向，锁图标手动切换（同分时历史页）
		if (!AppSettings.getBoolean("openChartScreenLandscape", true)) {
			setMyLockScreenOrientatioin(isPortrait);
		}
		fastOrderClickListener = new WatchChartFastOrderClickListener(this);
		titleRightButtonDrawListener = new WatchChartDrawLineClickListener(this);
		drawLineClickListener = new DrawLineAnalysisClickListener(this);
		titleRightButtonCycleListener = new WatchChartTakeOrderClickListener(this);
		titleRightButtonStopLossOpenListener = new WatchChartTakeOrderClickListener3(this);
		act_title_changeaccount = findViewById(R.id.act_title_changeaccount);
		act_title_changeaccount.setOnClickListener(new WatchChartChangeAccountListener(this));
		btn_title_right_1_layout = findViewById(R.id.btn_title_right_1_layout);
		btn_title_right_dl_layout = findViewById(R.id.btn_title_right_dl_layout);
		layoutBottomDividerLine = findViewById(R.id.layout_bottom_divider_line);
		gallery = (CyclicGallery) findViewById(R.id.watchchart_gallery);
		tabIndicator = new TabIndicator(this, watchChart_mainLayout, AppConstants.pageTabs, new Integer[][] {{R.drawable.ic_menu_24hour_news, R.drawable.ic_menu_24hour_news},
				{R.drawable.ic_menu_tradinglog, R.drawable.ic_menu_tradinglog}, {R.drawable.ic_menu_day_tline, R.drawable.ic_menu_day_tline}, {R.drawable.ic_menu_cycle, R.drawable.ic_menu_cycle},
				{R.drawable.ic_bar_order_sel_hollow, R.drawable.ic_bar_order_sel}}, new String[] {getString(R.string.watchchart_title_news), getString(R.string.detail_graph),
				getString(R.string.time_sharing), getString(R.string.k_line), getString(R.string.place_the_order)}, new boolean[5], "tline", new ToolBarClickListener(this), dm, true);
		// 横屏标题区的快捷下单条：闪电下单在横屏时显示它（WatchChartTakeOrderHandler2 消息 6）
		fastOrderTools = (TitleFastOrderLayout) findViewById(R.id.fast_order_tools);
		fastOrderTools.setupLayout(this, actContent, dm, TradeUtils.isAccount601());

		// 五个页面：资讯、盘口明细、分时、K线、下单
		View pages = LayoutInflater.from(this).inflate(R.layout.layout_watch_chart_pages, null);
		newsView = (NewsView) pages.findViewById(R.id.watchchart_news);
		newsView.initWebView();
		newsView.bindNoticeButton(findViewById(R.id.watchchart_title_notice)); // 标题上的资讯新条数
		tradeView = pages.findViewById(R.id.watchchart_detail);
		// 盘口页的明细标签：高度同历史分时页先取屏高，布局变化时由 WatchChartLayoutListener 重算
		centerHeight = dm.heightPixels - extendHeight;
		detailView = new DetailChartView(this, dm, centerHeight, decimal, marketId, nameId, TraderManager.tradeAccount, gallery, popupHandler);
		tabHolderDetail = new CustomTabLayoutCommon.TabItem(getString(R.string.detail_graph), "tagDetail", detailView);
		tabLayoutDetaiOrTrader = (CustomTabLayoutCommon) tradeView.findViewById(R.id.watchchart_detail_tabs);
		tabLayoutDetaiOrTrader.setTabItems(new WatchChartDetailTabListener(this), dm, new CustomTabLayoutCommon.TabItem[] {tabHolderDetail});
		tabLayoutDetaiOrTrader.setOnTabChangeListener(new TabSelectedListener(this));
		// 指数合约盘口页的第二个标签：成分合约的贡献度，点一行切到该合约的分时
		contributionView = new ContributionView(this, marketId, nameId, decimal, new WatchChartContractItemClickListener(this), dm, handler, gallery);
		tabHolderContribution = new CustomTabLayoutCommon.TabItem("贡献度", "tagContribution", contributionView);
		orderPage = pages.findViewById(R.id.watchchart_order);
		priceTv = (AdjustPriceEditText) orderPage.findViewById(R.id.price);
		handNumEv = (AdjustHandNumEditText) orderPage.findViewById(R.id.handNum);
		horizontalToPriceTv = priceTv;
		horizontalToHandNumEv = handNumEv;
		mOnInputTakeOrderClickListener = new WatchChartTakeOrderClickListener2(this);
		priceTv.setOnClickListener(mOnInputTakeOrderClickListener);
		priceTv.setFastOrderListener(new WatchChartTakeOrderAdjustPriceListener(this)); // 键盘所选价格类型（超价等）存入设置并提示超价跳数
		priceTv.setFormatted(true); // 超价、最新价等也显示价格本身（没有价格类型的标签表）
		priceTv.setReadOnly(true); // 价格框的键盘带排队价、对手价等价格键（PanelHost 只给 isSelectAll 的框显示 layout_sp_btn）
		handNumEv.setOnClickListener(mOnInputTakeOrderClickListener);
		// 合约搜索框：显示当前合约，点开自选合约选择；首次布局后按宽度缩字
		title4 = (InputUseTextView) orderPage.findViewById(R.id.searchZiXuan_text);
		horizontalToTitle4 = title4;
		title4.setOnClickListener(mOnInputTakeOrderClickListener);
		title4.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));
		horizontalToTitle4.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutScrollListener(this));
		WatchChartTakeOrderSpinListener spinListener = new WatchChartTakeOrderSpinListener(this);
		spinBuy = new ToggleGroup(this, orderPage.findViewById(R.id.watchchart_spin_buy), getResources().getStringArray(R.array.spin_buy_items), 0, spinListener);
		spinOpen = new ToggleGroup(this, orderPage.findViewById(R.id.watchchart_spin_open), getResources().getStringArray(R.array.spin_open_items), 1, spinListener);
		insertOutton = orderPage.findViewById(R.id.btn_insert);
		insertOutton.setOnClickListener(new OrderSubmitClickListener(this));
		// 一键撤单：撤掉当前合约的全部挂单
		((CancelOrderView) orderPage.findViewById(R.id.watchchart_cancel_order)).bindView(this, false, null, null, new CancelAllOrdersClickListener(this));
		horizontalToInsertClose = orderPage.findViewById(R.id.watchchart_insert_close);
		horizontalToInsertClosePrice = (TextView) orderPage.findViewById(R.id.watchchart_insert_close_price);
		zijinshiyonglvLL = orderPage.findViewById(R.id.watchchart_fund_usage);
		tabLayout = (CustomTabLayoutCommon) orderPage.findViewById(R.id.watchchart_order_tabs);
		// 持仓、挂单、成交三个列表
		int[] labels = new int[] {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5};
		// 持仓、挂单行的按钮（反手、止损、撤单、改价……）
		TakeOrderClickListener columnListener = new TakeOrderClickListener(this);
		tabHolderHand = new OrderListPanel("持仓", "hand", getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hand_stock, null),
				this, getResources().getStringArray(R.array.watchchart_colum_hand), labels, columnListener, 0);
		tabHolderHang = new OrderListPanel("挂单", "hang", getLayoutInflater().inflate(R.layout.layout_order_tabcontent_hang_stock, null),
				this, getResources().getStringArray(R.array.watchchart_colum_hang), labels, columnListener, 0);
		tabHolderDone = new OrderListPanel("成交", "done", getLayoutInflater().inflate(R.layout.layout_order_tabcontent_done_stock, null),
				this, getResources().getStringArray(R.array.watchchart_colum_done), labels, null, 0);
		tabHolderHand.setRowActionListener(new WatchChartTakeOrderResultListener(this));
		tabLayout.setTabItems(new WatchTakeOrderTabListener(this), dm,
				new CustomTabLayoutCommon.TabItem[] {tabHolderHand, tabHolderHang, tabHolderDone});
		// 银行OTC（601）账户的下单页：它的持仓、挂单行上的按钮交给 TakeOrderItemListener，点持仓行交给 WatchChartPositionCallback
		if (TradeUtils.isAccount601()) {
			takeOrderPFBankOTCView = new TakeOrderPFBankOTCView(this, new TakeOrderItemListener(this));
			takeOrderPFBankOTCView.getPositionAdapter().setRowActionListener(new WatchChartPositionCallback(this));
		}
		// 股票合约盘口页的第二个标签：本合约的成交（本代码里 Trader 即成交，FixTraderResBean）
		tabHolderTrader = new OrderListPanel("成交", "tagTrader", getLayoutInflater().inflate(R.layout.layout_order_tabcontent_done_stock, null),
				this, getResources().getStringArray(R.array.watch_colum_done_stock), labels, null, 1);
		ArrayList<IndicatorInfo> tlineIndicators = new ArrayList<IndicatorInfo>();
		for (String index : AppConstants.tlineIndexes) {
			tlineIndicators.add(TlineHistoryActivity.getTlineIndexByName(index.split(",")[1]));
		}
		tLineLinearLayout = new TLineContainer(this, tlineIndicators, marketId, nameId, isPortrait, false, false);
		tLineView = tLineLinearLayout.getTLineView();
		kLineLinearLayout = new KLineLayout(this, indicatorsOf(AppConstants.shapeIndexes, 1), indicatorsOf(AppConstants.trendIndexes, 2),
				indicatorsOf(AppConstants.swingIndexes, 3), indicatorsOf(AppConstants.opivolIndexes, 4), marketId, nameId, EnumClasses.KLINE_CYCLE.TA_DAY, 0,
				isPortrait, false, false);
		kLineView = kLineLinearLayout.getMainView();
		// 翻页（消息 30/43）与K线的历史分时入口（41）交给本页的消息处理；颜色按主题，同历史分时页
		tLineLinearLayout.setHandler(popupHandler);
		kLineLinearLayout.setHandler(popupHandler);
		tLineLinearLayout.setContractMode(ThemePrefs.getIntValue("theme", 1) == 1);
		ArrayList<DrawLineManager> drawLines = new ArrayList<DrawLineManager>();
		drawLines.add(kLineView.getOffsetY());
		drawLines.add(tLineView.getOffsetY());
		drawLineToolBarManager = new DrawLineToolBar(this, btn_title_right_dl_layout, drawLines);
		((ViewGroup) pages).removeAllViews();
		drawLineManager = new DrawLineConditionManager(this, popupHandler);
		DrawLineVisibility.getInstance().setListener(new HideLinesListener(this));
		buildPages();

		int[] lastSize = new int[2];
		boolean[] laidOut = new boolean[1];
		watchChart_mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new WatchChartLayoutListener(this, actContent, lastSize, laidOut));
		changeContractAfter(0);
		String rootTo = intent.getStringExtra("rootTo");
		setCurrentView(rootTo != null && rootTo.length() > 7 ? rootTo.substring(rootTo.toLowerCase().indexOf("to") + 2).toLowerCase() : "tline");
		activityReady = true;
		EventBus.getDefault().register(this);
	}

	/** 指标设置（"名称,指标"）转成 K 线指标列表，type 1 特殊、2 主图、3 摆动、4 持仓 */
	private static ArrayList<IndicatorInfo> indicatorsOf(String[] indexes, int type) {
		ArrayList<IndicatorInfo> list = new ArrayList<IndicatorInfo>();
		for (String index : indexes) {
			list.add(new IndicatorInfo(index.split(",")[1], type));
		}
		return list;
	}

	/** 按 VIEW_TAGS 把页面放进画廊：登录交易后有下单页 */
	private void buildPages() {
		VIEW_TAGS = TraderManager.loginBean != null && !TraderManager.isLoggingOut ? AppConstants.pageTabs : AppConstants.pageTabsNoOrder;
		View[] views = new View[VIEW_TAGS.length];
		for (int i = 0; i < VIEW_TAGS.length; i++) {
			views[i] = pageOf(VIEW_TAGS[i]);
			views[i].setTag(VIEW_TAGS[i]);
		}
		gallery.setItems(views, pageChangeListener);
	}

	/** 按标签取页面视图，分时与K线取外层布局 */
	private View pageOf(String tag) {
		if ("news".equals(tag)) {
			return newsView;
		} else if ("detail".equals(tag)) {
			return tradeView;
		} else if ("tline".equals(tag)) {
			return tLineLinearLayout;
		} else if ("kline".equals(tag)) {
			return kLineLinearLayout;
		}
		return takeOrderPFBankOTCView != null ? takeOrderPFBankOTCView : orderPage;
	}

	@Override
	protected void onResume() {
		super.onResume();
		BambooTradingService.currentContext = this;
		DrawLineVisibility.getInstance().loadLineVisibility(); // 图表显示画线设置可能改过
		if (TraderManager.loginBean != null && VIEW_TAGS.length != AppConstants.pageTabs.length) {
			buildPages();
		}
		if (needChange && TraderManager.loginBean != null) {
			needChange = false;
			setCurrentView("order");
		}
		if (isChanged) {
			isChanged = false;
			refreshView();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 登录页登录后带 rootTo=loginTOorder 回到本页（REORDER_TO_FRONT），onResume 据此转到下单页
		if ("loginTOorder".equals(intent.getStringExtra("rootTo"))) {
			needChange = true;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		stopTimerTask();
		DrawLineVisibility.getInstance().clearListener();
		popupHandler.removeCallbacksAndMessages(null);
		refreshTradeHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		dismissMiniPopup();
		dismissInputMethod();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 横屏不自动切换时，横屏下返回键先回到竖屏
			if (!AppSettings.getBoolean("openChartScreenLandscape", true) && !isPortrait) {
				setMyLockScreenOrientatioin(true);
				return true;
			}
			if (inputPopup != null && inputPopup.isShowing()) {
				dismissInputMethod();
				return true;
			}
			backToMarket();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		refreshView();
	}

	// ---- 合约与页面 ----

	/** 切到某个页面，标签不在 VIEW_TAGS 中时不动 */
	public void setCurrentView(String viewTag) {
		for (int i = 0; i < VIEW_TAGS.length; i++) {
			if (VIEW_TAGS[i].equals(viewTag)) {
				// 画廊在同一页时不回调，这里直接通知
				if (gallery.getSelectedIndex() == i) {
					pageChangeListener.onItemChanged(pageOf(viewTag), i);
				} else {
					gallery.setSelection(i, false);
				}
				return;
			}
		}
	}

	public String getCurrentViewTag() {
		return currentViewTag;
	}

	public View getActContent() {
		return actContent;
	}

	/**
	 * 合约变化后重新取合约信息并请求行情：0 为进入页面，1 为下单页切换，2 为锁定合约恢复显示合约，3 为标题上下滑切换。
	 */
	public void changeContractAfter(int from) {
		// 合约信息为 {名称, 小数位, 代码}
		String[] info = TradeUtils.getContractInfo(marketId, nameId);
		if (info != null) {
			contractName = info[0];
			decimal = Integer.parseInt(info[1]);
			contractID = info[2];
		}
		exhangeNo = TradeUtils.getExchangeNo(marketId, nameId);
		getOptionOfCurrentContract();
		quoteBean = QuoteCache.getQuote(marketId, nameId, isOptionContract);
		kLineLinearLayout.getSecondaryView().setQuote(quoteBean); // K线右侧盘口：滑动翻页按它的合约类别判断能否进下单页
		maxOrderVolBean = null;
		changeTitleContent(contractName, false, false);
		title4.setText(contractName);
		tLineView.loadContract(marketId, nameId);
		kLineView.loadContract(marketId, nameId);
		AppLogger.enqueueLog("Trade", "Order", ACTIVITY_FLAG + "切换合约(" + from + ")：" + marketId + "," + nameId);
		reqOneContractOptionRestingOrder(marketId, nameId, 1); // 订阅本合约行情：quoteBean 由它的快照与动态行情填上
		reRequest();
		if ("order".equals(currentViewTag)) {
			requestTakeOrder(17, false, "changeContractAfter");
		}
	}

	/** 请求当前页面的行情数据 */
	public void reRequest() {
		serviceIntent.putExtra("marketId", marketId);
		serviceIntent.putExtra("nameId", nameId);
		if (!serviceIntent.hasExtra("request")) {
			serviceIntent.putExtra("request", 24);
		}
		((MyApplication) getApplication()).dispatchIntent(serviceIntent, ACTIVITY_FLAG);
	}

	public void changeTitleContent(String title, boolean isChart, boolean animate) {
		lastContractName = contractName;
		if (title2 != null) {
			if (animate) {
				title2.setText(title);
			} else {
				title2.setCurrentText(title);
			}
		} else {
			setTitle(title);
		}
	}

	public String getContractID() {
		return contractID;
	}

	public String getExhangeNo() {
		return exhangeNo;
	}

	/** 主菜单读的合约状态：可复权的股票合约含 aboutStock，已在自选中含 aboutZixuan */
	public String getContractMsg() {
		return (isEnableRestoreRight() ? "aboutStock," : "") + (BambooUtil.isContractInZixuan(marketId, nameId) ? "aboutZixuan" : "");
	}

	public int getRealNameId() {
		return isHaveRealContract && realContract != null ? realContract.getNameId() : nameId;
	}

	public boolean isOptionContract() {
		return isOptionContract;
	}

	/** 股指期货等指数类合约：盘口页显示成分股贡献 */
	public boolean isFutrueZhiShu() {
		return TradeUtils.isIndexContract(marketId, nameId);
	}

	public boolean checkStockContract() {
		return TradeUtils.supportsMarketPrice(marketId);
	}

	public boolean isLockUpDown() {
		return isLockUpDown;
	}

	/** 复权只对股票K线有效 */
	public boolean isEnableRestoreRight() {
		return TradeUtils.supportsMarketPrice(marketId);
	}

	public int getCycleType() {
		return kLineView.getCycleType();
	}

	/** 当前合约的持仓方向与是否有持仓，供平仓与锁定判断 */
	public void contractState() {
		curContracPositionStatus = TradeUtils.getPositionFlags(TradeCache.getPositions(), exhangeNo, contractID, "");
	}

	/** 资讯页的合约资料：按交易所代码和合约代码取码表中的品种 */
	public static ProductInfo getContractInfoForF10(String exchange, String code, int type) {
		return ContractCache.getContractByTradeAndPMark(exchange, code);
	}

	public SpannableString appendRightsText(String name, String suffix) {
		String rights = optionRights == 0 ? "" : getString(R.string.stock_restore_right);
		return new SpannableString(name + rights + suffix);
	}

	/** 指数等合约拆分出的真实交易合约，没有时清掉 */
	public void setRealContractInfo(int marketId, int nameId) {
		Integer[] real = TradeUtils.findMarketAndNameId(marketId, nameId);
		realContract = null;
		if (real[0] >= 0) {
			LinkedHashMap contracts = MabiaoManager.getContractsOfMarket("" + real[0]);
			if (contracts != null) {
				realContract = (ContractBean) contracts.get("" + real[1]);
			}
		}
		isHaveRealContract = realContract != null;
	}

	/** 请求一个合约的行情（如挂单合约不是当前合约时） */
	public void reqOneContractOptionRestingOrder(int marketId, int nameId, int pageFlag) {
		boolean option = AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionRuleMap);
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putByte("MarketID", (byte) marketId);
		b.putInt("NameID", nameId);
		b.putInt("pageFlag", pageFlag);
		intent.putExtras(b);
		intent.putExtra("request", 12);
		intent.putExtra("optionSimpleFlag", (byte) 1);
		intent.putExtra("isOptionRequest", option ? 1 : 0);
		((MyApplication) getApplication()).dispatchIntent(intent, ACTIVITY_FLAG);
	}

	/** 查询交易合约信息，已有或正在查询时不再请求 */
	public void requestContract(String exchangeNo, String contractId) {
		String key = exchangeNo + "," + contractId;
		if (TradeCache.getContractInfoMap().containsKey(key) || TradeDataCache.getContractRequests().contains(key)) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("request", 23);
		intent.putExtra("contractEname_noCurr", contractId);
		intent.putExtra("exchangeNo_noCurr", exchangeNo);
		try {
			TraderManager.getInstance().handleIntent(intent);
		} catch (Exception e) {
			AppLogger.logError(ACTIVITY_FLAG + "查询合约信息异常", e, false);
		}
	}

	public void getOptionOfCurrentContract() {
		isOptionContract = AppUtils.containsConcatKey(marketId, ",", nameId, AppConstants.optionRuleMap);
	}

	public void freshOptionRights() {
		optionRights = 0;
	}

	// ---- 交易请求 ----

	/**
	 * 向交易服务发请求。带持仓/挂单刷新的请求先清掉 needRefresh 标志；未登录时不发。
	 */
	public void requestTakeOrder(int request, boolean showProgress, String from) {
		if (TraderManager.loginBean == null) {
			return;
		}
		Bundle b = new Bundle();
		if (request == 17) {
			maxOrderVolBean = null;
			b.putString("orderprice", priceTv != null ? priceTv.getText().toString() : "0");
			b.putString("shflag", getCurrentSHflagType());
		}
		if (showProgress) {
			showCycleProgressPopup(actContent, true, null, -1, 0, 0);
		}
		AppLogger.enqueueLog("Trade", "Order", ACTIVITY_FLAG + "request:" + request + " from:" + from);
		sendTradeRequest(request, b);
	}

	/** 撤单(15)或改单：bean 为要撤的委托，extra 带改单价格与数量 */
	public void requestTakeOrder(int request, FixOrderResBean bean, Bundle extra) {
		if (bean == null) {
			return;
		}
		Bundle b = extra != null ? new Bundle(extra) : new Bundle();
		b.putString("orderno", bean.getOrderNo());
		b.putString("sysorderno", bean.getSysOrderNo());
		b.putString("bidask", bean.getBidAsk());
		b.putString("eoflag", bean.getOffsetFlag());
		b.putString("ordervol", bean.getOrderVol());
		b.putString("ordertype", bean.getOrderType());
		b.putString("orderprice", bean.getOrderPrice());
		b.putString("shflag", bean.getHedgeFlag());
		b.putString("exchangeNo", bean.getExchangeNo());
		b.putString("contract", bean.getContractNo());
		if (b.getBoolean("isChangePrice") && !b.containsKey("changePriceVol")) { // 对价跟进不带手数：新委托按原单未成交的手数（同改价框）
			b.putString("changePriceVol", TradeUtils.stripTrailingZeros2(""
					+ (Float.parseFloat(bean.getOrderVol()) - Float.parseFloat(bean.getTradeVol()))));
		}
		sendTradeRequest(request, b);
	}

	private void sendTradeRequest(int request, Bundle b) {
		Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", request);
		intent.putExtra("exchangeNo", exhangeNo);
		intent.putExtra("contract", contractID);
		intent.putExtras(b);
		startService(intent);
	}

	/** 下单(14)：买卖、开平、价格、手数和价格类型 */
	void doTakeOrderInsert(String bidAsk, String eoFlag, String price, String vol, String priceType) {
		doTakeOrderInsert(bidAsk, eoFlag, price, vol, priceType, new Bundle());
	}

	/** 下单(14)，b 带附加项（如反手） */
	void doTakeOrderInsert(String bidAsk, String eoFlag, String price, String vol, String priceType, Bundle b) {
		b.putString("bidask", bidAsk);
		b.putString("eoflag", eoFlag);
		b.putString("orderprice", price);
		b.putString("ordervol", vol);
		b.putString("orderpricetype", priceType);
		b.putString("shflag", getCurrentSHflagType());
		b.putString("mOrderType", TradeUtils.getOder_Cond_type(bidAsk, eoFlag, "" + marketId, contractName, contractID));
		AppLogger.enqueueLog("Trade", "Order", ACTIVITY_FLAG + "下单：" + contractID + "," + bidAsk + "," + eoFlag + "," + price + "," + vol);
		sendTradeRequest(14, b);
		setOrderBtnStatus(false);
	}

	/** 确认对话框确认后的下单，orderRequest 为 "买卖,开平,价格,手数,价格类型" */
	public void requestTakeOrderInsert(String orderRequest) {
		String[] p = orderRequest.split(",");
		doTakeOrderInsert(p[0], p[1], p[2], p[3], p.length > 4 ? p[4] : "0");
	}

	/** 横屏下单区和快捷下单区的下单 */
	public void requestTakeOrderHorizontal(Bundle b) {
		doTakeOrderInsert(b.getString("bidask"), b.getString("eoflag"), b.getString("orderprice"),
				b.getString("ordervol"), b.getString("orderpricetype", "0"));
	}

	/** 横屏快捷下单条的下单（TitleFastOrderLayout.submitTakeOrder 的参数） */
	public void takeOrder(Bundle b) {
		fastTakeOrder(b.getString("bidAsk"), b.getString("eflag"), b.getFloat("handNum"), b.getInt("priceType"), b.getString("price"),
				b.getFloat("perMinPrice"), b.getFloat("priceFormat"), b.getString("btnText"));
	}

	public void onStockInsertButtonClick(Bundle b) {
		requestTakeOrderHorizontal(b);
	}

	/** 银行OTC下单：带着下单区放进 b 的附加项（价格条件、止损止盈、平仓的原持仓），加上 OTC 交易设置的展期、默认下单账户与品种默认点数（同清仓的 OTC 委托） */
	public void onBankOTCInsertButtonClick(Bundle b) {
		SetInfoBreedJson breed = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
		b.putString("rollMode", TradeUtils.isPfTradeExtensionEnabled() ? "1" : "0");
		b.putString("cashExchangeCode", TradeUtils.isTradeOrderAccountEnabled() ? "0" : "1");
		b.putString("toleratepoint", String.valueOf(breed != null ? breed.otcDefaultPoint : 0));
		b.putBoolean("isBankOTCOrder", true);
		doTakeOrderInsert(b.getString("bidask"), b.getString("eoflag"), b.getString("orderprice"),
				b.getString("ordervol"), b.getString("orderpricetype", "0"), b);
	}

	/** 快捷下单：买卖、开平、手数、价格类型、价格 */
	public void fastTakeOrder(String bidAsk, String eoFlag, float vol, int priceType, String price, float decimal,
			float tickPrice, String buttonText) {
		AppLogger.enqueueLog("Trade", "Order", ACTIVITY_FLAG + "快捷下单【" + buttonText + "】");
		doTakeOrderInsert(bidAsk, eoFlag, price, String.valueOf((int) vol), String.valueOf(priceType));
	}

	/** 横屏下单按钮：买为 "1"，卖为 "3"；开平 "0" 开仓、"1" 平仓 */
	public void onHoriOrderButtonClick(int handNum, String priceText, String priceType, int orderMode, String orderName,
			boolean isBuy, boolean isClose, int stopMode, int orderFlag, int orderExtra, Bundle extra) {
		doTakeOrderInsert(isBuy ? "1" : "3", isClose ? "1" : "0", priceText, String.valueOf(handNum), priceType);
	}

	public void takeOrderArrange(int direction, int offsetFlag, String price, boolean isMarketPrice, int volume,
			int orderType, String contractName, String accountId, String tradeType, Bundle extras, boolean reverse,
			String stopLoss, String stopProfit, String source) {
		doTakeOrderInsert(String.valueOf(direction), String.valueOf(offsetFlag), price, String.valueOf(volume),
				isMarketPrice ? "1" : String.valueOf(orderType));
	}

	/** 下单页下单按钮：按所选买卖、开平和委托价下 num 手（确认框可能已减少手数） */
	public void onOrderButtonClick(int num) {
		doTakeOrderInsert(spinBuy.getSelectedKey(), spinOpen.getSelectedKey(), priceTv.getText().toString(), String.valueOf(num), "0");
	}

	/** 横屏下单按钮：买开、卖开、平仓 */
	public void onHorizontalButtonClick(int viewId) {
		int index = viewId == R.id.watchchart_insert_close ? 2 : viewId == R.id.btn_insert ? 0 : 1;
		doTakeOrderInsert(index == 0 ? "1" : index == 1 ? "3" : spinBuy.getSelectedKey(), index == 2 ? "1" : "0",
				priceTv.getText().toString(), handNumEv.getText().toString().trim(), "0");
	}

	/** 反手：按反手单平掉持仓，交易服务平仓后再反向开同样手数 */
	public void requestFanShouTakeOrder(FixPositionResBean bean, int closeQty) {
		if (closeQty < 0) { // -1：不经确认框，反手全部可用手数
			closeQty = (int) Float.parseFloat(bean.getAvailableVolume());
		}
		String bidAsk = "1".equals(bean.getBidAsk()) ? "3" : "1";
		String price = quoteBean != null ? TradeUtils.formatDouble("1".equals(bidAsk) ? quoteBean.getAskPrice() : quoteBean.getBidPrice(), decimal) : "0";
		Bundle b = new Bundle();
		b.putBoolean("isFanshou", true);
		b.putParcelable("fanshouPosiParc", bean);
		b.putFloat("fanshouPosiNum", closeQty);
		doTakeOrderInsert(bidAsk, "1", price, String.valueOf(closeQty), "0", b);
	}

	public void sendReGetMaxNumber() {
		requestTakeOrder(17, false, "sendReGetMaxNumber");
	}

	public void sendRequestSearchMaxHandNum() {
		requestTakeOrder(17, false, "sendRequestSearchMaxHandNum");
	}

	public void refreshMaxHandNum() {
		if (maxOrderVolBean != null && handNumEv != null) {
			handNumEv.setMaxHands(maxOrderVolBean.getMaxPos(), closableOfChosenSide(), "refreshMaxHandNum");
		}
		if (handNumEv != null) { // 可平今仓：所选买卖方向要平的持仓（卖出平多、买入平空）今日可用的手数，下单时平今、平仓按它限量
			int today = 0;
			for (Parcelable p : TradeCache.getPositions()) {
				FixPositionResBean bean = (FixPositionResBean) p;
				if (bean.getContractNo().equals(contractID) && !bean.getBidAsk().equals(spinBuy.getSelectedKey())) {
					today += (int) Float.parseFloat(bean.getTodayOpenFreeQty());
				}
			}
			handNumEv.setCurrentHandNum(today);
		}
	}

	/** 所选方向的可平手数（最大可下单量应答）：买入平空取 lowerBound，卖出平多取 upperBound */
	int closableOfChosenSide() {
		return "1".equals(spinBuy.getSelectedKey()) ? maxOrderVolBean.getLowerBound() : maxOrderVolBean.getUpperBound();
	}

	public FixMaxOrderVolResBean getMaxOrderVolBean() {
		return maxOrderVolBean;
	}

	/** 涨跌停价：[跌停, 涨停]，没有行情时为 0 */
	public float[] getLimitPrice() {
		if (quoteBean == null) {
			return new float[] {0f, 0f};
		}
		return new float[] {quoteBean.getLowerLimitPrice(), quoteBean.getUpperLimitPrice()};
	}

	/** 超价参数：买卖超价点数与容忍点差；品种的默认下单手数（设置里的默认下单手数） */
	public void getOverParam() {
		SetInfoBreedJson breed = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
		// 没存过设置的品种按设置页显示的默认超价：买超 1 跳、卖超 -1 跳（SetInfoBreedJson 的默认值）
		bidOver = String.valueOf(breed != null ? breed.bidSuperPrice : 1);
		askOver = String.valueOf(breed != null ? breed.askSuperPrice : -1);
		defOrderVol = breed != null ? breed.orderVol : 0f;
	}

	public String getCurrentSHflagType() {
		return textBtnChangeShflag != null && textBtnChangeShflag.getTag() != null ? textBtnChangeShflag.getTag().toString() : "1";
	}

	/** 有持仓可下单时把持仓填入下单区 */
	public boolean prepareHandData(Parcelable item, boolean isSell) {
		return item instanceof FixPositionResBean && !isConractLock;
	}

	public void fillTakeOrder(Parcelable item, boolean isSell) {
		FixPositionResBean bean = (FixPositionResBean) item;
		// 平这笔持仓：多头卖出、空头买入，平仓，如同手点买卖、开平；委托价按所选方向从行情取
		orderPage.findViewById(R.id.watchchart_spin_buy).findViewById("1".equals(bean.getBidAsk()) ? R.id.ralative_3 : R.id.ralative_1).performClick();
		orderPage.findViewById(R.id.watchchart_spin_open).findViewById(R.id.ralative_2_o).performClick();
		handNumEv.setText(String.valueOf(bean.getAvailableQty()));
		// 手输价取这一方向的对手价（同反手）：平多卖在买一价、平空买在卖一价；切来的合约不留上一合约的价，没有行情时到行情再取最新价
		priceTv.setText(quoteBean != null ? TradeUtils.formatDouble("1".equals(bean.getBidAsk()) ? quoteBean.getBidPrice() : quoteBean.getAskPrice(), decimal) : "");
		updateTraderPrice(false, "fillTakeOrder", null);
		curContracPositionStatus = new String[] {"1", bean.getBidAsk()};
	}

	/**
	 * 点一行持仓：刷新挂单与成交，持仓不是当前合约时切到它的合约。
	 * 返回 {仍是当前合约（可下手数按它刷新）, 把持仓填入下单区}
	 */
	public boolean[] rePrepareHangJiaoData(Parcelable item) {
		refreshOrderList();
		FixPositionResBean bean = (FixPositionResBean) item;
		String[] key = TradeDataManager.findContractKey(bean.getExchangeNo(),
				TradeDataManager.getContractName(bean.getContractId(), bean.getExchangeNo())).split(",");
		boolean same = key.length < 2 || (key[0].equals("" + marketId) && key[1].equals("" + nameId));
		if (!same) {
			marketId = Integer.parseInt(key[0]);
			nameId = Integer.parseInt(key[1]);
			setRealContractInfo(marketId, nameId);
			changeContractAfter(1);
		}
		return new boolean[] {same, prepareHandData(item, false)};
	}

	public void refreshOrderList() {
		requestTakeOrder(12, false, "refreshOrderList");
		requestTakeOrder(11, false, "refreshOrderList");
		requestTakeOrder(13, false, "refreshOrderList");
	}

	public void freshTrades(int from) {
		requestTakeOrder(11, false, "freshTrades" + from);
	}

	public void freshInputAllPosition(String handNum) {
		requestTakeOrder(13, false, "freshInputAllPosition");
	}

	public void getDepositCacheOrRequest() {
		requestTakeOrder(16, false, "getDepositCacheOrRequest");
	}

	/** 挂单列表：交易缓存中未成交的委托，行上可撤单、改价 */
	public void refreshTradeIsCancel() {
		// 银行OTC账户的下单页用它自己的挂单、持仓列表
		OrderListPanel hang = takeOrderPFBankOTCView != null ? takeOrderPFBankOTCView.getOrderPanel() : tabHolderHang;
		if (hang != null) {
			ArrayList<Parcelable> orders = TradeCache.getUnfilledOrders();
			hang.clearData();
			hang.setOrders(orders);
			for (Parcelable p : orders) {
				FixOrderResBean bean = (FixOrderResBean) p;
				Map<String, String> row = new HashMap<String, String>();
				row.put("unique", bean.getOrderKey());
				row.put("find", "isFind");
				row.put("Text1", bean.getContractId());
				row.put("Text2", TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, bean.getOffsetFlag()));
				row.put("Text3", TradeUtils.lookupPair(AppConstants.buySellOptions, bean.getDirection()));
				row.put("Text4", bean.getOrderPrice());
				row.put("Text5", bean.getOrderVol());
				hang.getItemList().add(row);
			}
			hang.refreshViews();
		}
		// 成交列表：交易缓存中的成交
		if (tabHolderDone != null) {
			tabHolderDone.clearData();
			for (Parcelable p : TradeCache.getTradeResults()) {
				FixTraderResBean bean = (FixTraderResBean) p;
				Map<String, String> row = new HashMap<String, String>();
				row.put("unique", bean.getSzMatchNo());
				row.put("find", "isFind");
				row.put("Text1", bean.getContract());
				row.put("Text2", TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, bean.getEofLog()));
				row.put("Text3", TradeUtils.lookupPair(AppConstants.buySellOptions, bean.getBidAsk()));
				row.put("BuyOrSell", row.get("Text3"));
				row.put("Text4", bean.getFTradePrice());
				row.put("Text5", bean.getTradeVol());
				tabHolderDone.getItemList().add(row);
			}
			tabHolderDone.refreshViews();
		}
		// 持仓列表：交易缓存中的持仓（复制一份，清表时不动缓存），行上可反手、止损、平仓
		OrderListPanel hand = takeOrderPFBankOTCView != null ? takeOrderPFBankOTCView.getPositionAdapter() : tabHolderHand;
		if (hand != null) {
			ArrayList<Parcelable> positions = new ArrayList<Parcelable>(TradeCache.getPositions());
			hand.clearData();
			hand.setOrders(positions);
			for (Parcelable p : positions) {
				FixPositionResBean bean = (FixPositionResBean) p;
				Map<String, String> row = new HashMap<String, String>();
				row.put("unique", bean.getPositionKey());
				row.put("find", "isFind");
				row.put("Text1", bean.getContractId());
				row.put("Text2", getString("3".equals(bean.getDirection()) ? R.string.only_empty : R.string.only_many));
				row.put("Text3", bean.getAvailableVolume());
				row.put("Text4", TextUtils.isEmpty(bean.getOpenAvgPrice()) ? "" // 银行 OTC 的持仓没有均价；均价按合约的小数位（同止损单）
						: TradeUtils.formatDouble(Double.parseDouble(bean.getOpenAvgPrice()), TradeHelper.getDecimalsOrDefault(bean.getExchangeNo(), bean.getContractId(), 2)));
				row.put("Text5", bean.getFloatingProfit());
				hand.getItemList().add(row);
			}
			hand.refreshViews();
		}
	}

	/** 股票盘口页的成交标签：交易缓存中本合约的成交 */
	void refreshTraders() {
		tabHolderTrader.clearData();
		for (Parcelable p : TradeCache.getTradeResults()) {
			FixTraderResBean bean = (FixTraderResBean) p;
			if (contractID.equals(bean.getContractNo()) && exhangeNo.equals(bean.getExchangeNo())) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("unique", bean.getSzMatchNo());
				row.put("Text1", bean.getContractNo());
				row.put("Text2", TradeUtils.lookupPair(AppConstants.buySellOptions, bean.getDirection()));
				row.put("Text3", bean.getDealPrice());
				row.put("Text4", bean.getDealVolume());
				row.put("Text5", bean.getMatchTime());
				tabHolderTrader.getItemList().add(row);
			}
		}
		tabHolderTrader.refreshViews();
	}

	/** 进下单页：手数先填品种的默认下单手数 */
	public void refreshTakeOrderView() {
		getOverParam();
		handNumEv.setVolumeFromFloat(defOrderVol != 0 ? defOrderVol : Float.parseFloat(AppConstants.DEFAULT_HAND_NUM));
		refreshMaxHandNum();
	}

	public void getIsCanGoTakeOrder() {
		if (UpdateManager.installOnly) { // 与各处一样：只在仅安装模式下提示当前版本不支持交易
			showNoSupportTradeDlg();
		}
	}

	/** 挂单中所有未成交的委托 */
	public ArrayList<FixOrderResBean> fastOrderCancelList() {
		ArrayList<FixOrderResBean> list = new ArrayList<FixOrderResBean>();
		for (Parcelable p : TradeCache.getPendingOrders().values()) {
			FixOrderResBean bean = (FixOrderResBean) p;
			if (contractID.equals(bean.getContractNo())) {
				list.add(bean);
			}
		}
		return list;
	}

	public void setOrderBtnStatus(boolean enabled) {
		if (insertOutton != null) {
			insertOutton.setEnabled(enabled);
		}
	}

	public void changeTakeOrderType() {
		takeOrderType = TradeUtils.supportsMarketPrice(marketId) ? 2 : 0;
	}

	public void updateTraderPrice(boolean force, String from, Bundle extra) {
		if (quoteBean != null && priceTv != null) {
			// 委托价按价格类型从行情算：超价为超价基准价加减设置的超价跳数（bidOver/askOver）乘最小变动价位
			ProductInfo product = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID);
			OptionRuleBean rule = AppConstants.optionRuleMap.get(marketId + "," + nameId); // 期权的最小变动价位在期权规则里，findQuoteBean 查不到期权
			priceTv.setPriceConfig(rule != null ? rule.getChangePrice() : product != null ? product.getMinPrice() : 0,
					quoteBean.getUpperLimitPrice(), quoteBean.getLowerLimitPrice(), 1, bidOver, askOver);
			if (priceTv.isInputAllowed()) { // 超价、对手价等（类型不是手输的 5）
				int type = priceTv.getTypeIndex();
				if (type == 4 && MarketOrderSupportCache.isSupported("" + marketId, contractID)) { // 市价替换设置：按对手价(1)或超价(3)报价
					priceTv.setTypeIndex(AppUtils.readIntPref(TradeUtils.isSpecialMarket() ? "hsiMarketValueReplaceKey" : "insideMarketReplaceKey", 1));
				}
				priceTv.updateFromQuote(quoteBean, "1".equals(spinBuy.getSelectedKey()) ? 0 : 1, 0);
				priceTv.setTypeIndex(type);
			} else if (priceTv.getInputValue() == 0 && (inputPopup == null || !inputPopup.isShowing())) { // 手输价还空着时先填最新价，键盘开着（正在手输、删到 0）时不填；键盘关上时不冲掉手输的价
				priceTv.setText(TradeUtils.formatDouble(quoteBean.getLastPrice(), decimal));
			}
		}
	}

	public void refreshMarketPriceData(boolean refresh, boolean fromOrderPage) {
		updateTraderPrice(refresh, "refreshMarketPriceData", null);
	}

	public void onSpinBuyStatueChanges(int index) {
		refreshMaxHandNum();
	}

	public void onSpinOpenStatueChanges(int index) {
		refreshMaxHandNum();
	}

	public void onPriceLinkageStatusChange(boolean linked) {
		AppUtils.saveBooleanPref("priceLinkage", linked);
	}

	public void refreshHorizontalOrderButton(int type) {
		horizontalToInsertClose.setVisibility(type == 5 ? View.GONE : View.VISIBLE);
	}

	public void freshHangRedNotice() {
		newNoteChangeStatus();
	}

	// ---- 对话框 ----

	public void changePriceDialog(FixOrderResBean bean, boolean isBankOtc) {
		if (changePriceDialog != null) {
			return;
		}
		changePriceDialog = new ChangePriceDialog(this, getString(R.string.change_price), getLayoutInflater().inflate(R.layout.layout_change_price_dialog, null), bean, isBankOtc, maxOrderVolBean, "0");
		changePriceDialog.setQuote(QuoteCache.getQuote(changePriceDialog.getMarketId(), changePriceDialog.getContractId(), false)); // 最新价与键盘的排队价、对手价等按该合约的行情
		changePriceDialog.setOnDismissListener(new WatchChartChangePriceDismissListener(this));
		changePriceDialog.show();
	}

	public void showFanshouNumChangeDialog(String content, FixPositionResBean bean) {
		fanshouSureDialog = new FanshouSureDialog(this, bean, content);
		fanshouSureDialog.setOnDismissListener(new FanshouDialogDismissListener(this));
		fanshouSureDialog.show();
	}

	public void openAndStoplossChangeDialog(FixOrderResBean bean) {
		openAndStopLossChangeDialog = new OpenAndStopLossDialog(this, marketId, nameId, maxOrderVolBean);
		openAndStopLossChangeDialog.setOnDismissListener(new ChangeDialogDismissListener(this));
		openAndStopLossChangeDialog.show();
	}

	public void showTakeOrderDialog(WatchChartTakeOrderActivity activity, String title, String content, int icon,
			String leftText, String rightText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		takeOrderDialog = CustomDialog.createTextDialogWithTwoButtons(activity, title, content, icon, leftText, rightText, leftListener, rightListener);
		takeOrderDialog.show();
	}

	public void showCannotTakeOrderDialog(WatchChartTakeOrderActivity activity, String title, String content, int icon,
			String buttonText, DialogButtonListener listener) {
		takeOrderDialog = CustomDialog.createTextDialogWithOneButton(activity, title, content, icon, buttonText, listener);
		takeOrderDialog.show();
	}

	public void showNoSupportTradeDlg() {
		CustomDepthDialog.createTextDialog(this, getString(R.string.custom_dialog_commontitle),
				getString(R.string.theEditionUnsupportTrade), 1, null).showWithDepth();
	}

	public void showProgressDialog(String text, boolean cancelable) {
		cancelProgressDialog("showProgressDialog"); // 已显示的进度框换成新的，不叠放
		m_pDialog = new ProgressDialog2(this, text, true, cancelable, cancelable);
		m_pDialog.show();
	}

	public void cancelProgressDialog(String from) {
		if (m_pDialog != null && m_pDialog.isShowing()) {
			m_pDialog.dismiss();
		}
		m_pDialog = null;
	}

	public void cancelLoginProgressDialog(String from) {
		cancelProgressDialog(from);
	}

	public void showCycleProgressPopup(View anchor, boolean cancelable, String title, int gravity, int caller, int delay) {
		dismissCycleProgressPopup(caller);
		showProgressDialog(title == null ? "" : title, cancelable);
		if (delay > 0) {
			final int from = caller;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissCycleProgressPopup(from);
				}
			}, delay);
		}
	}

	public void dismissCycleProgressPopup(int caller) {
		cancelProgressDialog("dismissCycleProgressPopup:" + caller);
	}

	public void dismissAccoutDlg() {
		if (accountSelectDialog != null && accountSelectDialog.isShowing()) {
			accountSelectDialog.dismiss();
		}
	}

	public void dissmissDelDepthDlg() {
		if (delDepth != null && delDepth.isShowing()) {
			delDepth.dismiss();
		}
		delDepth = null;
	}

	// ---- 登录与账户 ----

	/** 去交易登录，登录后回到本页下单 */
	public void goToLogin() {
		Intent intent = new Intent(this, TradingLoginActivity.class);
		intent.putExtra("rootFrom", "w_takeOrderTologin");
		intent.putExtra("marketId", marketId);
		intent.putExtra("nameId", nameId);
		intent.putExtra("cName", contractName);
		intent.putExtra("decimal", decimal);
		startActivtyImpl(intent, true);
		animationActivityGoNext();
	}

	/** 退出交易登录：去掉下单页，停在行情页面 */
	public void loginOFF() {
		BambooUtil.logout(this, true);
		String tag = "order".equals(currentViewTag) ? "tline" : currentViewTag;
		buildPages();
		setCurrentView(tag);
		showDLFastLogin();
	}

	public void loginOffDialog() {
		CustomDepthDialog.createTextDialogWithTwoButtons(this, getString(R.string.custom_dialog_commontitle),
				getString(R.string.whether_exitTheTransactAccount), 0, getString(R.string.custom_dialog_btn_no),
				getString(R.string.custom_dialog_btn_yes), null, new WatchChartLogoutDialogListener(this)).showWithDepth();
	}

	/** 切换交易账户：用账户、密码和期货公司重新登录 */
	public void loginChangeAccount(String account, String password, String company) {
		isLoginOtherAccount = true;
		// 登录中关闭账号列表不退出（AccountDialogDismissListener）；标题与再次登录的比较读登录界面也设的账号、期货公司
		TradeState.loggingIn = true;
		dismissAccoutDlg();
		TraderManager.serverAddress = account;
		TraderManager.sessionId = company;
		startService(new Intent(this, BambooTradingService.class).putExtra("request", 25).putExtra("isChangeAccountForLogout", true));
		Intent intent = new Intent(this, BambooTradingService.class);
		intent.putExtra("request", 8);
		intent.putExtra("tradingUser", account);
		intent.putExtra("tradingPass", password);
		intent.putExtra("tradingfilecode", company);
		startService(intent);
		showProgressDialog(getString(R.string.logining), false);
	}

	public void showPutPassWordDialog(String company, String account) {
		View view = getLayoutInflater().inflate(R.layout.layout_putpwd_changeaccount_dialog, null);
		view.findViewById(R.id.btn_lock).setVisibility(View.GONE); // 切换账号不记密码，不显示保存密码
		putPwdDialog = new CustomDepthDialog(this, view, null, account, 0);
		putPwdDialog.addButton(getString(R.string.trade_login), 2, new ManualLoginDialogListener(this, (EditText) view.findViewById(R.id.edt_pass), account, company));
		putPwdDialog.addButton(getString(R.string.dialog_canle), 1, null);
		putPwdDialog.showWithDepth();
	}

	public ArrayList<String> getAccoutData() {
		return SelectTradingAccountActivity.getAccoutData();
	}

	/** 切换账号列表，已显示时沿用原列表 */
	public void showChangeAccountDialog(ArrayList<String> accounts) {
		if (accountSelectDialog == null || !accountSelectDialog.isShowing()) {
			accountSelectDialog = new AccountSelectDialog(this, "CHANGE_ACCOUNT", act_title_changeaccount, accounts,
					new AccountSwitchItemClickListener(this, accounts));
			accountSelectDialog.setOnDismissListener(new AccountDialogDismissListener(this));
		}
		accountSelectDialog.showPopup();
		setTurnBg(true);
	}

	public void setTurnBg(boolean turned) {
		if (act_title_changeaccount != null) {
			act_title_changeaccount.setSelected(turned);
		}
	}

	/** 按当前页面保存的按钮重设标题栏：画线或快捷下单时按钮高亮，画线时不显示菜单按钮 */
	public void showDLFastLogin() {
		boolean drawing = drawLineIsDoing || isDrawLineWarning || isDrawingLineAnalysis;
		btn_title_right_1_layout.setVisibility(drawing ? View.GONE : View.VISIBLE);
		act_title_changeaccount.setVisibility("order".equals(currentViewTag) ? View.VISIBLE : View.GONE); // 切换账号只在下单页（标题是交易账号）
		actTitleLayout.setTitles(titleSelIds(currentViewTag), customBtnClickListener, drawing || fastOrderState, 4);
	}

	/** 各页面在标题栏设置中保存的按钮代码，资讯页没有 */
	static String titleSelIds(String viewTag) {
		if ("detail".equals(viewTag)) {
			return AppUtils.getStringPref("detailSelIDsSavekey", "3");
		} else if ("tline".equals(viewTag)) {
			return AppUtils.getStringPref("tlineSelIDsSavekey", "3,4,5");
		} else if ("kline".equals(viewTag)) {
			return AppUtils.getStringPref("klineSelIDsSavekey", "3,4,5,11");
		} else if ("order".equals(viewTag)) {
			return AppUtils.getStringPref("tradeSelIDsSavekey", "15,16");
		}
		return "";
	}

	public boolean isLoginDraw(int type, boolean showDialog) {
		return TraderManager.loginBean != null;
	}

	public void quitActivityPrepare() {
		stopTimerTask();
		dismissInputMethod();
		dismissMiniPopup();
	}

	public void gotoCondiLoseAddPage(int marketId, int nameId, FixPositionResBean bean, int from) {
		Intent intent = new Intent(this, CondiLoseAddActivity.class);
		intent.putExtra("marketId", marketId);
		intent.putExtra("nameId", nameId);
		intent.putExtra("position", bean);
		intent.putExtra("from", from);
		// 损盈单添加界面读持仓行的数据（方向 Text2、手数 Text3），同 LmeOpiListActivity：持仓列表中这一行
		intent.putExtra("data", (HashMap) tabHolderHand.getItemList().get(from));
		startActivtyImpl(intent, true);
		animationActivityGoNext();
	}

	/** 回行情首页 */
	public void backToMarket() {
		quitActivityPrepare();
		Intent intent = new Intent(this, MarketOptionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
		animationActivityGoBack();
	}

	/** 输入面板（模式 2）里选了自选合约：切到它，scope 为选择范围；合约无效时不切，返回 false */
	public boolean changCurrentContractFromZiXuan(int marketId, int nameId, String contractCode, int scope) {
		if (marketId == -1 || TradeUtils.getContractInfo(marketId, nameId) == null) {
			return false;
		}
		WatchChartTakeOrderActivity.marketId = marketId;
		WatchChartTakeOrderActivity.nameId = nameId;
		setRealContractInfo(marketId, nameId);
		changeContractAfter(1);
		return true;
	}

	/**
	 * 标题返回键：切回贡献度里记下的合约（"市场,合约"）的分时，pull 交给贡献度列表的 switchContract；
	 * 它就是当前合约时无可切换，照常回行情首页
	 */
	public void changeContract(String contractKey, boolean pull) {
		if (contractKey.equals(marketId + "," + nameId)) {
			backToMarket();
			return;
		}
		String[] ids = contractKey.split(",");
		marketId = Integer.parseInt(ids[0]);
		nameId = Integer.parseInt(ids[1]);
		contributionView.switchContract(marketId, nameId, pull);
		setRealContractInfo(marketId, nameId);
		setCurrentView("tline");
		changeContractAfter(5);
	}

	/** 画线下单中点返回：问是否保存画线后返回报价列表 */
	public void drawLineBackToMarket() {
		dlg = CustomDepthDialog.createTwoButton(this, getString(R.string.custom_dialog_commontitle),
				getString(R.string.drawLineExitAsk), 1, getString(R.string.not_save), getString(R.string.save),
				new BackToMarketDialogListener(this), new WatchChartTakeOrderDialogListener(this));
		dlg.showWithDepth();
	}

	/** 画线预警中离开：问是否保存预警线，isExit 时随后返回报价列表 */
	public void drawLineWarningBack(boolean isExit) {
		dlg = CustomDepthDialog.createTwoButton(this, getString(R.string.custom_dialog_commontitle),
				getString(R.string.drawLineWarningExitAsk), 1, getString(R.string.not_save), getString(R.string.save),
				new WarningDialogListener(this, isExit), new WatchChartExitDialogListener(this, isExit));
		dlg.showWithDepth();
	}

	public static void cancelTomeOutTask(String from) {
		Timer t = timeOutTasks.remove(from);
		if (t != null) {
			t.cancel();
		}
	}

	public void initTimerTask() {
		stopTimerTask();
		timer = new Timer();
		timer.schedule(new WatchChartPopupTimerTask(this), 10000L);
	}

	public void stopTimerTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void sendMessageToPopupHandler(String from) {
		popupHandler.sendEmptyMessage(8);
	}

	// ---- 输入法与弹窗 ----

	/** 弹出下单输入面板：mode 为输入类型，target 为接收输入的视图 */
	public void showInputMethod(View anchor, int mode, View target, PanelHost.OnContractSelectListener listener, boolean selected) {
		if (inputPopup == null) {
			View inputView = getLayoutInflater().inflate(R.layout.layout_input, null);
			inputPopup = new PanelHost(anchor, this, inputView, dm, 0, marketId, mode);
			inputPopup.setDataListener(new FastOrderButtonListener(this));
			inputPopup.setOnDismissListener(new WatchChartPopupDismissListener(this)); // 键盘关上（含点下单）时按所选价格类型重算委托价
		}
		// 下单区输入框的键盘参数：合约、买卖、开平、行情与涨跌停价（跌停在 appreStop，涨停在 depreStop）
		Bundle params = null;
		if (target != null) {
			params = new Bundle();
			params.putInt("marketId", marketId);
			params.putInt("nameId", nameId);
			params.putString("bidAsk", spinBuy.getSelectedKey());
			params.putString("openClose", spinOpen.getSelectedKey());
			params.putParcelable("quoteBean", quoteBean);
			params.putFloat("appreStop", getLimitPrice()[0]);
			params.putFloat("depreStop", getLimitPrice()[1]);
		} else if (mode == 10) {
			params = collectFastOrderData();
		}
		inputPopup.selected = selected;
		inputPopup.setActive(mode == 10); // 快速下单面板：买卖价随行情刷新（refreshPrices），价格框、手数的键盘下面板留着
		inputPopup.showInput(mode, anchor, Gravity.BOTTOM, target, params, listener, null, 0, -100000, null, null); // 贴屏幕底部，同其它键盘的调用
		if (mode == 10) {
			inputPopup.setQuote(quoteBean);
		}
	}

	public void dismissInputMethod() {
		if (inputPopup != null && inputPopup.isShowing()) {
			inputPopup.dismiss();
		}
	}

	public void closeInputMethod() {
		dismissInputMethod();
		inputPopup = null;
	}

	public void setInputNull() {
		inputPopup = null;
	}

	public void dismissMiniPopup() {
		if (miniPopup != null && miniPopup.isShowing()) {
			miniPopup.dismiss();
		}
		miniPopup = null;
	}

	public void dismissPingDirectionPop() {
		if (pingDirectionPop != null && pingDirectionPop.isShowing()) {
			pingDirectionPop.dismiss();
		}
		pingDirectionPop = null;
	}

	/** 平仓方向选择弹窗 */
	public void showPingDirectionPop(View content, String from, int x, int y, int gravityFlag, int width, boolean focusable) {
		dismissPingDirectionPop();
		pingDirectionPop = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
		pingDirectionPop.setTouchInterceptor(new PingPopupTouchInterceptor(this));
		pingDirectionPop.showAtLocation(actContent, gravityFlag == 1 ? Gravity.TOP : Gravity.BOTTOM, x, y);
	}

	public void dismissActiviteCyclepopup() {
		if (cyclePopup != null && cyclePopup.isShowing()) {
			cyclePopup.dismiss();
		}
		cyclePopup = null;
		isActiveCyclePopupShowing = false;
	}

	public void closeSelectCycleView() {
		isActiveCyclePopupShowing = false;
	}

	/** K线周期选择弹窗：列出设置里选的常用周期（"名称,周期"） */
	public void showCyclePopupWindow() {
		dismissActiviteCyclepopup();
		AppUtils.saveStringArray(getResources().getStringArray(R.array.watch_kline_period_index)); // 读入常用周期（新用户：全部周期）
		String[] items = AppConstants.activeCycleList.toArray(new String[0]);
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String item : items) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("content", item.split(",")[0]);
			list.add(m);
		}
		adapterForGrid = new MenuGridAdapter(this, list, 4, R.layout.layout_grid_item_cycle, 0, false, 0);
		grid.setAdapter(adapterForGrid);
		grid.setOnItemClickListener(new CycleItemClickListener(this, items, false));
		cyclePopup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		cyclePopup.setOnDismissListener(new CycleSelectDismissListener(this));
		cyclePopup.showAtLocation(actContent, Gravity.TOP, 0, 0);
		isActiveCyclePopupShowing = true;
	}

	public void selectCycleByType(int type) {
		kLineView.setCycleType(type);
	}

	public void titleRightButtonCycleClick() {
		showCyclePopupWindow();
	}

	public void KButtonClickRepeatChangeCommonCycle() {
		showCyclePopupWindow();
	}

	public void dissmissKlineDetail() {
		if (kLineView != null) {
			kLineView.setTouchSelected(false);
		}
	}

	public void dissmissTlineDetailPopup() {
		if (tLineView != null) {
			tLineView.setSelected(-1);
		}
	}

	/** 引导提示：同一个提示只显示一次 */
	public void showGidePopupNew(String promptId) {
		if (!PromptConfig.shouldShowPrompt(promptId) || guidePopup != null) {
			return;
		}
		PromptConfig.markPromptShown(promptId);
		showMiniGuide(promptId);
	}

	public void showMiniGuide(String promptId) {
		int textId = getResources().getIdentifier(promptId, "string", getPackageName());
		if (textId == 0) {
			return;
		}
		dismissMiniPopup();
		TextView tip = new TextView(this);
		tip.setText(textId);
		miniPopup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		miniPopup.setOutsideTouchable(true);
		miniPopup.showAtLocation(actContent, Gravity.CENTER, 0, 0);
	}

	public void showPopTradeLabel() {
		showGidePopupNew("PromptTradeLabel");
	}

	public void showAccountRedPop() {
		showGidePopupNew("SwiftChangeAccount");
	}

	public void showPersonCenterTips() {
		showGidePopupNew("PersonCenter");
	}

	public void showHsiReplaceToast() {
		showMyCusttomToast(getString(R.string.hsi_replace_tip), 2000);
	}

	public void contractLockedHint() {
		if (isConractLock) showMyCusttomToast(getString(R.string.contract_locking), 2000);
	}

	public void newNoteChangeStatus() {
		if (actTitleLayout != null) {
			actTitleLayout.refreshButtonState(3, !NoticeManager.activeNotices.isEmpty());
		}
	}

	/** 更多功能弹窗 */
	public void showMoreFunctionPop(ArrayList<Map<String, String>> items) {
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		grid.setAdapter(new MenuGridAdapter(this, items, 4, R.layout.layout_grid_item_cycle, -1, false, 1));
		grid.setOnItemClickListener(new WatchChartMoreFunctionClickListener(this, items.size()));
		moreFunctionPop = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		moreFunctionPop.setOnDismissListener(new MoreFunctionDismissListener(this));
		moreFunctionPop.showAtLocation(actContent, Gravity.BOTTOM, 0, 0);
	}

	/** 侧边菜单打开时收起更多功能弹窗和输入面板 */
	public void clickTitleRightButton() {
		if (moreFunctionPop != null && moreFunctionPop.isShowing()) {
			moreFunctionPop.dismiss();
		}
		dismissInputMethod();
	}

	/** 菜单按钮：打开或收起侧边主菜单 */
	public void titleRightButton1Click() {
		clickTitleRightButton();
		flingMenuGroup.toggleMenu(1);
	}

	/** 主菜单点击：账户相关打开交易菜单，其余按菜单ID执行标题栏按钮的动作，然后收起菜单 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOthersEvent(BundleRequest event) {
		if (AppConstants.watchChartMenuPoint.equals(event.getName()) && event.getCode() == 37) {
			int menuId = event.getBundle().getInt("menuflagkey");
			if (menuId == 38) {
				showUserMenu();
			} else if (menuId == 31) { // 期权询价不在交易菜单（specialMenuIds）里，排在主菜单
				startActivtyImpl(new Intent(this, OptionInquiryListActivity.class), false);
				animationActivityGoNext();
			} else {
				customBtnClickListener.onItemsReady(menuRequestNo(menuId), null);
			}
			if (flingMenuGroup.openState == 1) {
				flingMenuGroup.toggleMenu(1);
			}
		} else if (AppConstants.othersProtocolAction.equals(event.getName()) && event.getCode() == 85) { // 指数贡献度应答交给贡献度页
			contributionView.scheduleRankUpdate((CommindexRankResBean) event.getBundle().getParcelable("response"));
		} else if (AppConstants.othersProtocolAction.equals(event.getName()) && event.getCode() == 24) { // 成交明细应答交给明细页
			detailView.setDetails(((DetailedTransactionResBeanBox) event.getBundle().getParcelable("response")).getTransactions());
		} else if (AppConstants.SELF_INDEX_EVENT_TYPE.equals(event.getName()) && event.getCode() == 96) { // 云端指标申请被拒：指标名与原因
			showMyCusttomToast(event.getBundle().getString("message"), 3000);
		}
	}

	/** K线主图、副图选中的云端自编指标（名为云端指标号）按本合约与周期发订阅申请（协议 3），应答里的拒绝经事件 96 提示 */
	void applyCloudIndexes() {
		ArrayList<Integer> indexIds = new ArrayList<Integer>();
		for (String name : new String[] {kLineView.getCurrentIndexName(), kLineView.getSelectedIndexName()}) {
			if (CloudIndexManager.getInstance().getIndexMap().containsKey(name)) {
				indexIds.add(Integer.valueOf(name));
			}
		}
		if (indexIds.isEmpty()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("marketId", marketId);
		intent.putExtra("nameId", nameId);
		intent.putExtra("cycleType", getCycleType());
		intent.putExtra("periodDiv", TradeUtils.isNatureMode());
		intent.putExtra("stockRestoreRight", AppUtils.readIntValue("defaultStockRestoreRight", 0));
		intent.putExtra("protocolType", 3);
		intent.putIntegerArrayListExtra("indexIds", indexIds);
		SelfEditedIndexManager.getInstance().sendApplyRequest(intent);
	}

	/** 主菜单只显示本页能执行的项 */
	@Override
	public boolean isMenuItemEnableShow(int menuId, String key, int kind) {
		return menuId == 38 || menuRequestNo(menuId) != 0 || MarketOptionActivity.userMenuEnabled(menuId);
	}

	/** 交易菜单：列出主菜单的账户相关项 */
	void showUserMenu() {
		adapterForMenu.reload(); // 可用的行随当前登录
		List<Map<String, Object>> items = MarketOptionActivity.userMenuItems(adapterForMenu);
		userDialog = new ListMenuDialog(this, R.layout.dialog_menulist, R.id.menu_list, R.layout.list_item_card_menu_bill_report,
				items, new String[]{"image", "text"}, new int[]{R.id.image, R.id.text}, new WatchChartMenuClickListener(this, items));
		userDialog.setOnDismissListener(new MenuDismissListener(this));
		userDialog.show();
		((android.widget.ListView) userDialog.findViewById(R.id.menu_list)).setAdapter(new com.dorrazo.bamboo.screen.common.MenuAdapter(this, items, adapterForMenu.getEnabledItems(), R.layout.list_item_account_related));
	}

	/** 主菜单ID（menu_list_names）对应的标题栏按钮代码（WatchChartMenuListener），0 表示本页没有此功能 */
	static int menuRequestNo(int menuId) {
		switch (menuId) {
			case 4: return 6; // 加入自选
			case 5: return 13; // 指标参数
			case 6: return 11; // 周期
			case 7: return 14; // 复权
			case 8: return 8; // 预警
			case 9: return 4; // 画线下单
			case 10: return 21; // 条件单
			case 11: return 22; // 止损单
			case 18: return 17; // 个人中心
			case 20: return 18; // 期货圈
			case 33: return 5; // 画线
			case 35: return 20; // 隐藏画线
			case 37: return 10; // 画线管理
			case 40: return 12; // K线翻转
			case 41: return 16; // 开仓止损
			case 43: return 19; // 画线止损
			case 49: return 26; // 画线预警
			case 50: return 25; // 历史分时
			case 51: return 28; // 现货数据
			case 53: return 27; // 期权波动率
			default: return 0;
		}
	}

	/** 标题栏设置改动后重设按钮 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onIsWatchSetChangedEvent(FlagHolder holder) {
		showDLFastLogin();
	}

	/** 行情推送：刷新当前合约的行情，成分合约的动态行情交给贡献度页（最后一条时刷新列表） */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleUpdate(DynamicHolder holder) {
		if (AppConstants.marketEventTag.equals(holder.getName())) {
			doQuoteUpdate(null);
			ArrayList<DynamicResBeanBox> dynamics = holder.getDynamics();
			boolean positionsMoved = false;
			for (int i = 0; dynamics != null && i < dynamics.size(); i++) {
				contributionView.applyDynamicData(dynamics.get(i), i == dynamics.size() - 1);
				positionsMoved |= TradeCache.updateFloatingProfit(this, dynamics.get(i), dynamics.get(i).getPosition(), dynamics.get(i).getCount());
			}
			if (positionsMoved) {
				refreshTradeIsCancel(); // 持仓的浮动盈亏随本合约的最新价（一次推送重画一次）
			}
		}
	}

	/** 行情快照到达：期权合约刷新行情（期权连接每秒送来的行情记录为 1，count 1）；成分合约的快照交给贡献度页（涨幅/升贴水列） */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOptionEvent(ParcelResult result) {
		if (AppConstants.optionEventName.equals(result.getName()) && result.getType() == 1 && result.getCount() == 1 && isOptionContract) {
			doQuoteUpdate(null);
			if (TradeCache.updateFloatingProfit(this, quoteBean, marketId, nameId)) {
				refreshTradeIsCancel(); // 期权持仓的浮动盈亏随期权的最新价（同期货的行情推送）
			}
		}
		if (AppConstants.optionEventName.equals(result.getName()) && result.getType() == 11) {
			if (isOptionContract) {
				doQuoteUpdate(null);
			}
			for (Parcelable box : result.getParcelables()) {
				contributionView.updateQuotes(((CommContractResBeanBox) box).getQuotes());
			}
		}
	}

	/** 行情连接登录成功后重新请求当前合约 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onConnectStatusEvent(RequestBean event) {
		if (QuoteConnectionMonitor.conStatusActionKey.equals(event.getName())
				&& event.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1) == 0
				&& event.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0) == 4) {
			reRequest();
		}
	}

	/** 交易登录完成：加上下单页并重设标题栏；切换账号后当前页按新账号重新显示 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTradeRelatedEvent(RequestState state) {
		if (AppConstants.quoteEventKey.equals(state.getName()) && state.getPriority() == 20) {
			if (VIEW_TAGS.length != AppConstants.pageTabs.length) {
				String tag = currentViewTag;
				buildPages();
				setCurrentView(tag);
			} else if (isLoginOtherAccount) {
				isLoginOtherAccount = false;
				setCurrentView(currentViewTag);
			}
			cancelLoginProgressDialog("onTradeRelatedEvent");
			showDLFastLogin();
			setOrderBtnStatus(true); // 一笔断线时被拒的委托（无应答）关掉的【下单】随会话回来
		} else if (AppConstants.KEY_TAKE_ORDER.equals(state.getName()) && state.getPriority() == 0 && isLoginOtherAccount
				&& !"Y".equals(((FixLoginResBean) state.getParcelable()).getLoginFlag())) {
			// 切换账号的登录被拒：同交易登录界面，关掉进度框，登录结果框给出服务器的原因
			isLoginOtherAccount = false;
			cancelLoginProgressDialog("loginRefused");
			CustomDialog.create(this, "登录结果", ((FixLoginResBean) state.getParcelable()).getMessage(), 1, null).showDialog();
		} else if (AppConstants.KEY_TAKE_ORDER.equals(state.getName())
				&& (state.getPriority() == 2 || state.getPriority() == 4 || state.getPriority() >= 9 && state.getPriority() <= 13)) {
			// 持仓列表（2）、委托列表（4）与委托、撤单的应答和回报（9~13）：刷新持仓与挂单列表
			refreshTradeIsCancel();
			if (state.getPriority() == 9) { // 委托应答到了：下单时关掉的【下单】按钮重新可点
				setOrderBtnStatus(true);
			}
			if (state.getPriority() == 13 && "order".equals(currentViewTag) && contractID != null
					&& contractID.equals(((FixReturnTraderResBean) state.getParcelable()).getContractId())) {
				// 本合约成交：可平手数重查（同进下单页），应答到时今仓也按成交后的持仓重数
				requestTakeOrder(17, false, "trade");
			}
		} else if (AppConstants.KEY_TAKE_ORDER.equals(state.getName()) && state.getPriority() == 5
				&& contractID != null && contractID.equals(((FixMaxOrderVolResBean) state.getParcelable()).getContractId())) {
			// 最大可下单手数应答：可开、可平手数交给手数框
			maxOrderVolBean = (FixMaxOrderVolResBean) state.getParcelable();
			refreshMaxHandNum();
		} else if (AppConstants.KEY_TAKE_ORDER.equals(state.getName()) && state.getPriority() == 7) {
			// 行情查询（18，进下单页时发出）的应答：本合约的应答接着查最大可下单手数（17），同条件单界面
			marketDataBean = (FixMarketDataResBean) state.getParcelable();
			if (contractID != null && contractID.equals(marketDataBean.getContractId()) && !TradeUtils.isShanghaiBasicService(marketId)) {
				requestTakeOrder(17, false, "marketData");
			}
		}
	}

	/** 云端指标连接被踢：选择保持更新或不再更新 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelfIndexKickedEvent(SelfIndexKickedEvent event) {
		CustomDepthDialog.createTwoButton(this, getString(R.string.custom_dialog_commontitle), "云端指标连接已断开", 1,
				"不再更新", "保持更新", new CloudDisconnectDialogCallback(this), new KeepUpdateDialogListener(this)).show();
	}

	// ---- 指标设置对话框 ----

	/** 选中的趋势、摆动、成交持仓指标切到K线上，特殊指标重画 */
	@Override
	public void indexItemClick(String indexType, int position) {
		if ("TREND".equals(indexType)) {
			kLineView.switchLine(1, position, null);
		} else if ("SWING".equals(indexType)) {
			kLineView.switchLine(3, position, null);
		} else if ("OPIVOL".equals(indexType)) {
			kLineView.switchLine(4, position, null);
		} else {
			kLineView.invalidate();
		}
	}

	/** 对话框的“设置”按钮打开设置 */
	@Override
	public void dialogBtnClick() {
		startActivtyImpl(new Intent(this, ConfigSettingActivity.class), false);
		animationActivityGoNext();
	}

	@Override
	public void onIndexListChanged() {
		refreshView();
	}

	// ---- 页面功能 ----

	/** 加入或移出自选：选择自选页 */
	public void clickZiXuan() {
		selectMyFavouriteContractPop = new QuotePanel();
		selectMyFavouriteContractPop.init(this);
		selectMyFavouriteContractPop.setOnContractSelectListener(new FavouriteContractListener(this));
		if (selectMyFavouriteContractPop.preparePlates(marketId, nameId)) {
			selectMyFavouriteContractPop.showPlateDialog(dm);
		}
	}

	public void dealZixuanShow() {
		newNoteChangeStatus();
	}

	/** 切到进入本页时所在行情页的下一个（next）或上一个合约，首尾相接；页上只有本合约时提示没有更多 */
	public void switchContract(boolean next) {
		ArrayList<ContractBean> contracts = MabiaoManager.getPageContracts(pageId);
		if (contracts == null || contracts.size() < 2) {
			showMyCusttomToast(getString(R.string.donotHave_moreToggle), 2000);
			return;
		}
		String[] keys = new String[contracts.size()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = contracts.get(i).getMarketId() + "," + contracts.get(i).getNameId();
		}
		CircularSelector<String> selector = new CircularSelector<String>(keys, 0);
		selector.select(marketId + "," + nameId);
		String[] key = (next ? selector.next() : selector.previous()).split(",");
		if (isDrawingLineAnalysis) {
			saveDrawingLines();
		}
		marketId = Integer.parseInt(key[0]);
		nameId = Integer.parseInt(key[1]);
		setRealContractInfo(marketId, nameId);
		changeContractAfter(3);
		PromptConfig.markPromptShown("SlideChangeContr");
	}

	/** 从自选合约中选择合约切换 */
	public void showZiXuanData(View anchor) {
		new TitleBarContractClickListener(this).onClick(anchor);
	}

	/** 预警：在看图页上打开当前合约的预警设置框，同行情列表长按的预警（MarketOptionActivity.showEarlyWarningDialog） */
	public void clickEarlyWarning() {
		if (WarningManager.getWarningMode() == 1 && !WarningManager.checkCloudLogin())
			return;
		View form = LayoutInflater.from(this).inflate(R.layout.contract_early_warning, null);
		View frame = LayoutInflater.from(this).inflate(R.layout.layout_custom_dialog_depth_margin0, null);
		((LinearLayout) frame.findViewById(R.id.container)).addView(form);
		new EarlyWarningDialog(this, this, getString(R.string.warningDialogTitle), frame, form, marketId + "", nameId + "", contractName,
				TradeUtils.getOptionDisplayCode(marketId, nameId), quoteBean, true, false, 0).show();
	}

	public void refreshWarningLine() {
		if (curView != null) {
			curView.invalidate();
		}
	}

	public void dealWarningResReturn() {
		refreshWarningLine();
	}

	public void clickSpotDataBtn() {
		if (spotDataImpl == null) {
			spotDataImpl = new SpotDataDialog();
			spotDataImpl.setSelectListener(new KLineDataCallback(this));
			spotDataImpl.setCallback(new FavoriteStorageCallback(this));
		}
		handler.post(new WatchChartDataLoader(this));
	}

	public void setSpotDataBtnDisClick(CustomButtonWithAnimationBg button, boolean disabled) {
		if (button != null) {
			button.setEnabled(!disabled);
		}
	}

	public void showF10View() {
		setCurrentView("detail");
	}

	public void showCcpmNewsList() {
		setCurrentView("news");
	}

	public void showTlineHistoryInKline(Bundle data) {
		Intent intent = new Intent(this, TlineHistoryActivity.class);
		intent.putExtras(data);
		intent.putExtra("marketId", marketId);
		intent.putExtra("nameId", nameId);
		startActivtyImpl(intent, true);
	}

	public void getIntoFutureClub() {
		Intent intent = new Intent(this, FuturesRingActivity.class);
		startActivtyImpl(intent, true);
		animationActivityGoNext();
	}

	public void clickTakeOrderOnBar() {
		if (TraderManager.loginBean == null) {
			goToLogin();
		} else {
			setCurrentView("order");
		}
	}

	public void doQuoteUpdate(Bundle data) {
		quoteBean = QuoteCache.getQuote(marketId, nameId, isOptionContract);
		detailView.setQuoteBean(quoteBean);
		kLineLinearLayout.getSecondaryView().setQuote(quoteBean);
		if (fastOrderState) {
			fastOrderTools.setQuote(quoteBean);
			if (inputPopup != null) {
				inputPopup.setQuote(quoteBean); // 竖屏的快速下单面板（模式 10）
			}
		}
		if (curView != null) {
			curView.invalidate();
		}
		if ("order".equals(currentViewTag)) { // 下单页的委托价随每笔行情按价格类型重算
			updateTraderPrice(false, "doQuoteUpdate", null);
		}
	}

	public void setTitleDMImage() {
		if (actTitleLayout != null) {
			actTitleLayout.refreshButton(28);
		}
	}

	public void prepareIcoRingOrToggle() {
		if (icoRingImage != null && anim != null) {
			icoRingImage.startAnimation(anim);
		}
	}

	/** 横竖屏：设置允许时跟随传感器，否则固定竖屏 */
	public void setMyRequestedOrientation(boolean allowLandscape) {
		setRequestedOrientation(allowLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** 资讯和下单页只竖屏；横屏不自动切换时图表页保持锁定的方向 */
	public void setMyRequestedOrientationNew(String viewTag) {
		boolean chartPage = !"news".equals(viewTag) && !"order".equals(viewTag);
		if (!chartPage || AppSettings.getBoolean("openChartScreenLandscape", true)) {
			setMyRequestedOrientation(chartPage);
		}
	}

	/** 锁图标：2 切换方向后多显示一会，其他未显示时显示一会（同分时历史页） */
	public void refreshLockButtonStatus(int type) {
		if (mLockScreenOrientation == null) {
			return;
		}
		if (type == 2) {
			mLockScreenOrientation.showLonger();
		} else if (!mLockScreenOrientation.isActive()) {
			mLockScreenOrientation.showAndScheduleHide();
		}
	}

	/** 横屏不自动切换时，按下屏幕显示锁图标 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && !AppSettings.getBoolean("openChartScreenLandscape", true)
				&& mLockScreenOrientation != null && !mLockScreenOrientation.isActive()) {
			refreshLockButtonStatus(1);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void recoderTimes(String viewTag, boolean isExit, String from) {
		AppLogger.enqueueLog("App", "Other", ACTIVITY_FLAG + "页面:" + viewTag + (isExit ? " 退出 " : " 进入 ") + from);
	}

	public void setIsNotShowNetStateChangeAnimationOnTitle(boolean show) {
		if (actTitleLayout != null) {
			actTitleLayout.setItemState(0, show, !show);
		}
	}

	/** 竖屏布局尺寸变化后刷新图表 */
	public void refreshView() {
		if (curView != null) {
			curView.requestLayout();
			curView.invalidate();
		}
	}

	public void horizontalRefreshView(int width) {
		refreshView();
	}

	public void setOpenAndStoplossBtnDisClick(boolean enabled) {
		if (actTitleLayout != null) {
			actTitleLayout.setItemState(31, enabled, !enabled);
		}
	}

	/** 横竖屏切换按钮：固定为竖屏或横屏 */
	public void setMyLockScreenOrientatioin(boolean isPor) {
		setRequestedOrientation(isPor ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		refreshLockButtonStatus(2);
	}

	/** 竖屏下单页锁定状态变化：解锁时清掉锁定的合约 */
	public void setVerticalLockView(boolean lock) {
		lockFlag = lock;
		if (!lock) {
			lockMarketId = -1;
			lockNameId = 0;
		}
		refreshLockButtonStatus(0);
	}

	public void setHorizontalToLockView(boolean lock) {
		setVerticalLockView(lock);
	}

	/** 锁定合约：记下当前合约 */
	public void setLockContractData() {
		lockMarketId = marketId;
		lockNameId = nameId;
		lockFlag = isConractLock;
		refreshLockButtonStatus(0);
	}

	public void setDownZero() {
		if (scrollView != null) {
			scrollView.smoothScrollTo(0, 0);
		}
	}

	public void setDepositOnKeyBoard() {
		getDepositCacheOrRequest();
	}

	// ---- 画线 ----

	public DrawLineConditionManager getDrawLineManager() {
		return drawLineManager;
	}

	/** 进入画线：isStopLoss 为画线止损，mode 为进入方式 */
	public void gotoDrawLine(boolean isStopLoss, int mode) {
		if (TraderManager.loginBean == null) {
			goToLogin();
			return;
		}
		isDrawLineStopLoss = isStopLoss;
		drawLineIsDoing = true;
		refreshTradeHandler.sendEmptyMessage(4);
	}

	public void exitDrawLine(String from) {
		drawLineIsDoing = false;
		isDrawLineStopLoss = false;
		setDLLayoutDismiss();
		AppLogger.enqueueLog("Trade", "DrawLine", ACTIVITY_FLAG + "退出画线:" + from);
	}

	public void setDLLayoutDismiss() {
		if (btn_title_right_dl_layout != null) {
			btn_title_right_dl_layout.setVisibility(View.GONE);
		}
		dismissInputMethod();
		refreshView();
	}

	public void cancelDrawLineIsDoing() {
		drawLineIsDoing = false;
	}

	public void cancelDrawLineWarningIsDoing() {
		isDrawLineWarning = false;
	}

	public void goToDrawLineWarning() {
		isDrawLineWarning = true;
		if (warningManager == null) {
			warningManager = new DrawLineWarningPanel(this, actContent);
		}
		warningManager.updateButtonStyle();
	}

	public void addNewDrawLine() {
		drawLineIsDoing = true;
		refreshView();
	}

	public void addNewWarningLine() {
		isDrawLineWarning = true;
		refreshView();
	}

	public void delDrawLine() {
		drawLineManager.clearDrawLine();
		refreshView();
	}

	public void delWarningLine() {
		refreshWarningLine();
	}

	public void refreshThrDLStyle() {
		refreshView();
	}

	public void setDrawLineSelChanged(int drawLineType) {
		freshDrawLineTitleName(null);
	}

	public void freshDrawLineTitleName(String name) {
		changeTitleContent(name == null ? contractName : name, true, false);
	}

	public void setDrawLineBtnDisClick(boolean enabled) {
		if (actTitleLayout != null) {
			actTitleLayout.setItemState(33, enabled, !enabled);
		}
	}

	public void showAddDrawlinePop() {
		showGidePopupNew("AddDrawLine");
	}

	public void showDraftPopupGuide(boolean isStopLoss) {
		showGidePopupNew(isStopLoss ? "drawLineStopLoss" : "drawLineDraft");
	}

	public void showHideLineDlg() {
		// 临时隐藏所有线，关闭对话框时 LinesDialogDismissListener 恢复原设置
		DrawLineVisibility.getInstance().hideAllLines();
		refreshView();
		hideLinesDialog = CustomDepthDialog.createTextDialog(this, getString(R.string.custom_dialog_commontitle),
				getString(R.string.clickCancelHide), 0, null);
		hideLinesDialog.setOnDismissListener(new LinesDialogDismissListener(this));
		hideLinesDialog.show();
	}

	/** 六种线（分析画线、待成交委托、止损、持仓、挂单、预警）的隐藏设置交给两个图表 */
	public void changeHideLines(boolean random, boolean scs, boolean locked, boolean dom, boolean inverted, boolean hidden) {
		tLineView.setLayerVisibility(random, scs, locked, dom, inverted, hidden);
		kLineView.setHideLines(random, scs, locked, dom, inverted, hidden);
	}

	/** 画线分析 */
	/** 切换合约前结束画线分析，画线留在原合约上 */
	public void saveDrawingLines() {
		quiteDrawLineAnalysis(true);
	}

	public void startDrawLineAnalysis() {
		isDrawingLineAnalysis = true;
		setCurrentView("kline");
		// 画线工具条对准K线的画线管理并显示，K线接受画线点击
		kLineView.getOffsetY().setEnabled(true);
		drawLineToolBarManager.selectKlineById(DrawLineManager.KLINE_TYPE);
		btn_title_right_dl_layout.setVisibility(View.VISIBLE);
	}

	public void finishDrawLineAnalysis() {
		isDrawingLineAnalysis = false;
		kLineView.getOffsetY().setEnabled(false);
		btn_title_right_dl_layout.setVisibility(View.GONE);
		refreshView();
	}

	public void quiteDrawLineAnalysis(boolean save) {
		finishDrawLineAnalysis();
	}

	// ---- 快捷下单 ----

	public void fastOrderBtnClick() {
		if (fastOrderState) {
			exitFastOrder();
		} else {
			fastOrderState = true;
			refreshTradeHandler.sendEmptyMessage(6);
		}
	}

	public void exitFastOrder() {
		fastOrderState = false;
		dismissInputMethod();
		if (fastOrderTools != null) {
			fastOrderTools.setVisibility(View.GONE);
		}
	}

	public void changeFastOrderView() {
		if (fastOrderState) {
			refreshFastOrderStyle();
		}
	}

	public void refreshFastOrderStyle() {
		getOverParam();
	}

	public void refreshFastOrderCancelView() {
		if (layout_cancelorder_btn != null) {
			layout_cancelorder_btn.setVisibility(fastOrderCancelList().isEmpty() ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 快捷下单区的数据（横屏 TitleFastOrderLayout.applyArguments、竖屏 PanelHost.bindOrderParams 读的键）：
	 * 合约与行情、默认手数、委托价、可开手数、超价点数、持仓方向与容忍点差
	 */
	public Bundle collectFastOrderData() {
		Bundle b = new Bundle();
		b.putParcelable("quoteBean", quoteBean);
		b.putInt("marketId", marketId);
		b.putInt("nameId", nameId);
		b.putFloat("handNum", defOrderVol != 0 ? defOrderVol : Float.parseFloat(AppConstants.DEFAULT_HAND_NUM));
		b.putString("orderPrice", "0");
		int maxHands = maxOrderVolBean != null ? maxOrderVolBean.getMaxPos() : 0;
		b.putInt("maxHandNumBid", maxHands);
		b.putInt("maxHandNumAsk", maxHands);
		b.putString("overValue", bidOver);
		b.putString("curContracPosition", curContracPositionStatus[1]);
		b.putFloat("toleratepoint", Float.parseFloat(toleratepoint));
		return b;
	}

	// ---- 资讯页网页的 CordovaInterface ----

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
	}

	@Override
	public boolean hasPermission(String permission) {
		return false;
	}

	@Override
	public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
	}

	// ---- 资讯页（newsView）网页插件的调用 ----

	@Override
	public void enter() {
		newsView.enter();
	}

	@Override
	public void setHasReady() {
		newsView.setHasReady();
	}

	@Override
	public void getAuth() {
		newsView.getAuth();
	}

	@Override
	public void setCallBackMap(String key, CallbackContext result) {
		newsView.putCallback(key, result);
	}

	@Override
	public void setNewsListSource(String source) {
		newsView.setNewsListSource();
	}

	@Override
	public void trigger(JSONObject result) {
		newsView.trigger(result);
	}

	@Override
	public void share(JSONObject result) {
	}

	@Override
	public void openBrowser(String url) {
		newsView.openBrowser(url);
	}

	@Override
	public void collection(JSONObject result) {
	}

	@Override
	public void getCollectionList() {
	}

	@Override
	public void modCategories(String symbolString) {
	}

	@Override
	public void ignoreBreedKeywords(String ignoreBreedKeywords) {
	}

	@Override
	public void selCategories() {
	}

	@Override
	public void upCategories() {
	}

	@Override
	public void changeTheme() {
		newsView.changeTheme();
	}

	@Override
	public void setNewsTheme(String theme) {
	}

	@Override
	public void readNews(JSONObject result) {
	}

	@Override
	public void showNewsComment() {
	}

	@Override
	public void quit() {
		newsView.close();
	}

	@Override
	public void hardBack(boolean b) {
		newsView.hardBack(b);
	}

	@Override
	public void enterNewsSetting() {
	}
}
