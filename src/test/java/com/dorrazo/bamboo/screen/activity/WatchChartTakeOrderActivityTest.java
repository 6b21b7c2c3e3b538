package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.response.OptionRecordCommonResBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.communication.trade.request.ConditionInsertAddReqTBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.sets.ConfigSetMarketPriceReplaceActivity;
import com.dorrazo.bamboo.sets.ConfigSetTradeParam;
import com.dorrazo.bamboo.sets.ConfigSetUpperPriceActivity;
import com.dorrazo.bamboo.sets.PFTradeSettingActivity;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.market.option.MabiaoManager;
import app.market.option.MarketRequestHandler;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // 一部手机的高度：下单页的表单、底部工具条之下列表还有行
public class WatchChartTakeOrderActivityTest {

	@Before
	public void loggedIn() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		TraderManager.loginBean = new FixLoginResBean();
		TraderManager.sessionActive = true;
	}

	@After
	public void loggedOut() throws Exception {
		if (silentQuotes != null) { // 先断开连着不应答地址的行情，再把行情地址指回替身、关掉那个地址
			TestMyApplication.dropQuoteConnection();
			AppConstants.optionPort = quotePort;
			silentQuotes.close();
			silentQuotes = null;
		}
		if (controller != null) {
			controller.destroy();
		}
		TraderManager.loginBean = null;
		TraderManager.sessionActive = false;
	}

	/** cacheQuote 让行情连向的地址：接受连接、从不应答；测试前的行情端口 */
	static ServerSocket silentQuotes;
	static int quotePort;

	ActivityController<WatchChartTakeOrderActivity> controller;

	/** 行情列表点一行打开的看盘下单页 */
	WatchChartTakeOrderActivity open() {
		return open(6, 33955);
	}

	WatchChartTakeOrderActivity open(int marketId, int nameId) {
		MarketOptionActivity.initMenuColor(); // 首页启动时设好菜单颜色
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("goNext", true).putExtra("marketId", marketId).putExtra("nameId", nameId)
				.putExtra("pageId", -5).putExtra("rootFrom", "marketTotakeOrder");
		controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		return controller.get();
	}

	/** 码表来自行情替身（本进程已载入时不再取）；取到后断开行情连接，码表留在内存 */
	static void loadCodeTable() throws Exception {
		if (MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null) {
			return;
		}
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0).putExtra("killHandler", true), "test");
		for (int i = 0; i < 300 && !(MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 点键盘上的一个键（键的点击落在按钮最上层的子视图上） */
	static void tap(PopupWindow keypad, int key) {
		ViewGroup button = keypad.getContentView().findViewById(key);
		button.getChildAt(button.getChildCount() - 1).performClick();
	}

	/** 交给交易服务的下一个请求 */
	static Intent nextTradeRequest() {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!BambooTradingService.class.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** 五个页面按标签放进画廊，先显示分时，五页都可切换 */
	@Test
	public void quoteRowOpensChartScreenWithItsPages() {
		WatchChartTakeOrderActivity screen = open();

		assertEquals(33955, WatchChartTakeOrderActivity.nameId);
		assertEquals("news", screen.newsView.getTag());
		assertEquals("detail", screen.tradeView.getTag());
		assertEquals("tline", screen.tLineLinearLayout.getTag());
		assertEquals("kline", screen.kLineLinearLayout.getTag());
		assertEquals("order", screen.orderPage.getTag());
		assertEquals("tline", screen.getCurrentViewTag());
		assertSame(screen.tLineView, screen.curView);

		for (String page : new String[] {"detail", "kline", "news", "order", "tline"}) {
			screen.setCurrentView(page);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, screen.getCurrentViewTag());
		}
		assertSame(screen.detailView, screen.tabLayoutDetaiOrTrader.getTabItem(0).view);
	}

	/** 设置「横屏自动切换」关：看盘页锁定竖屏，按下屏幕出锁图标，点它要横屏，换页仍保持；返回键先回竖屏 */
	@Test
	public void landscapeSwitchOffLocksTheChartAndTheLockIconTurnsIt() {
		app.draw.util.common.AppUtils.putBoolean("openChartScreenLandscape", false);
		try {
			WatchChartTakeOrderActivity screen = open();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
			View lock = screen.findViewById(R.id.chartScreenLockButton);
			assertFalse(lock.isShown());
			screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			assertTrue(lock.isShown());
			lock.performClick();
			screen.setCurrentView("kline");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());

			WatchChartTakeOrderActivity.isPortrait = false; // 设备已转成横屏
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
			assertFalse(screen.isFinishing());
		} finally {
			WatchChartTakeOrderActivity.isPortrait = true;
			app.draw.util.common.AppUtils.putBoolean("openChartScreenLandscape", true);
		}
	}

	/** 设置开（默认）：图表页跟随重力感应，资讯页只竖屏 */
	@Test
	public void landscapeSwitchOnLetsTheChartPagesTurn() {
		WatchChartTakeOrderActivity screen = open();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, screen.getRequestedOrientation());
		screen.setCurrentView("news");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
	}

	/**
	 * 转屏：看盘页自己接下方向变化（清单的 configChanges），不重建，仍停在K线页；转回竖屏后图表高度是标题、状态与底部
	 * 工具条之间的图表区，不伸到工具条下
	 */
	@Test
	public void turningTheScreenKeepsTheKLinePageAndItsSize() {
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("kline");
		shadowOf(Looper.getMainLooper()).idle();
		try {
			for (String turn : new String[] {"+land", "+port"}) {
				RuntimeEnvironment.setQualifiers(turn);
				controller.configurationChange(new android.content.res.Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(screen == controller.get());
				assertEquals("kline", screen.getCurrentViewTag());
			}
			assertEquals(screen.getActContent().getHeight(), screen.centerHeight, 0);
		} finally {
			WatchChartTakeOrderActivity.isPortrait = true;
		}
	}

	/** 底部工具条：「下单」进下单页，「K线」回K线页 */
	@Test
	public void bottomBarTabsSwitchThePages() {
		WatchChartTakeOrderActivity screen = open();
		screen.findViewById(R.id.tool_click_layout_5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("order", screen.getCurrentViewTag());
		screen.findViewById(R.id.tool_click_layout_4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("kline", screen.getCurrentViewTag());
	}

	/** 底部「下单」去登录，登录后带 rootTo=loginTOorder 回到本页：停在下单页 */
	@Test
	public void backFromTheLoginScreenShowsTheOrderPage() {
		WatchChartTakeOrderActivity screen = open();
		controller.pause().newIntent(new Intent().putExtra("rootTo", "loginTOorder")).resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("order", screen.getCurrentViewTag());
	}

	/** K线页下方盘口向左滑：行情推送后盘口带上本合约的行情（按它的交易类别判断），翻到下单页，而不是发 17 */
	@Test
	public void swipeOnTheKLinePanelTurnsToTheOrderPage() throws Exception {
		TraderManager.isReconnecting = true;
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("kline");
			shadowOf(Looper.getMainLooper()).idle();
			cacheQuote(0, 0);
			screen.onProtocoleUpdate(new DynamicHolder(AppConstants.marketEventTag, null));

			screen.kLineLinearLayout.getSecondaryView().onScroll(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0),
					MotionEvent.obtain(0, 60, MotionEvent.ACTION_MOVE, 10, 10, 0), 290, 0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

			assertEquals("order", screen.getCurrentViewTag());
		} finally {
			TraderManager.isReconnecting = false;
			QuoteCache.clearContractKeys();
		}
	}

	/** 沪金2604（码表两位小数）的K线页：盘口的卖价、买价与最新价按两位小数写，和分时页的盘口一样 */
	@Test
	public void kLinePanelWritesThePricesWithTheContractsDecimals() throws Exception {
		loadCodeTable();
		TestMyApplication.dropQuoteConnection();
		ArrayList<CommContractBean> keys = new ArrayList<CommContractBean>();
		keys.add(new CommContractBean(4, 102));
		QuoteCache.setContractKeys(keys);
		try {
			WatchChartTakeOrderActivity screen = open(4, 102);
			screen.setCurrentView("kline");
			shadowOf(Looper.getMainLooper()).idle();
			QuoteBean quote = new QuoteBean();
			quote.setMarketId(4);
			quote.setNameId(102);
			quote.setAskPrice(658.2f);
			quote.setBidPrice(658.16f);
			quote.setNewPrice(658.18f);
			CommContractResBeanBox box = new CommContractResBeanBox();
			box.getQuotes().add(quote);
			ArrayList<Parcelable> list = new ArrayList<Parcelable>();
			list.add(box);
			QuoteCache.cacheQuoteBeans(list);
			screen.onProtocoleUpdate(new DynamicHolder(AppConstants.marketEventTag, null));

			ArrayList<String> drawn = new ArrayList<String>();
			screen.kLineLinearLayout.getSecondaryView().draw(new Canvas(Bitmap.createBitmap(360, 80, Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					drawn.add(text);
				}
			});
			assertTrue(drawn.toString(), drawn.contains("658.20") && drawn.contains("658.16") && drawn.contains("658.18"));
		} finally {
			QuoteCache.clearContractKeys();
		}
	}

	/** 下单页的合约搜索框显示当前合约，点它打开自选合约选择 */
	@Test
	public void orderPageContractFieldShowsTheContractAndOpensTheFavouritesPick() {
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.contractName, screen.title4.getText().toString());
		assertNull(screen.selectMyFavouriteContractPop);

		screen.title4.performClick();

		assertNotNull(screen.selectMyFavouriteContractPop);
	}

	/** 下单页点【下单】：买开 2 手按委托价交给交易服务（请求 14）；期货合约不弹“当前版本不支持交易”，买卖、开平按钮显示名称，点卖出后按其值下单 */
	@Test
	public void orderButtonHandsTheOrderToTheTradeService() {
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		View buy = screen.orderPage.findViewById(R.id.watchchart_spin_buy), open = screen.orderPage.findViewById(R.id.watchchart_spin_open);
		assertEquals("买入", ((TextView) buy.findViewById(R.id.item_myspinner_text1)).getText().toString());
		assertEquals("卖出", ((TextView) buy.findViewById(R.id.item_myspinner_text3)).getText().toString());
		assertEquals("平今", ((TextView) open.findViewById(R.id.item_myspinner_text3_o)).getText().toString());
		screen.handNumEv.performClick(); // 手数、价格都从下单区的键盘输入
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(keypad, R.id.inputBtn2);
		screen.priceTv.performClick();
		for (int key : new int[] {R.id.inputBtn3, R.id.inputBtn5, R.id.inputBtn0, R.id.inputBtn0}) {
			tap(keypad, key);
		}
		keypad.dismiss();
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

		screen.insertOutton.performClick();

		Intent order = nextTradeRequest();
		assertEquals(14, order.getIntExtra("request", -1));
		assertEquals(screen.contractID, order.getStringExtra("contract"));
		assertEquals("1", order.getStringExtra("bidask"));
		assertEquals("0", order.getStringExtra("eoflag"));
		assertEquals("2", order.getStringExtra("ordervol"));
		assertEquals("3500", order.getStringExtra("orderprice"));
		assertFalse(screen.insertOutton.isEnabled()); // 等委托应答
		screen.onTradeRelatedEvent(new RequestState(AppConstants.KEY_TAKE_ORDER, 9));
		assertTrue(screen.insertOutton.isEnabled());

		buy.findViewById(R.id.ralative_3).performClick();
		screen.insertOutton.performClick();
		assertEquals("3", nextTradeRequest().getStringExtra("bidask"));
	}

	/** 断线时下的单被拒（交易通道网络未连接，没有委托应答）：【下单】关着，直到会话重新登录（登录完成事件 20）又可点 */
	@Test
	public void orderButtonComesBackWhenTheSessionLogsInAgain() {
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		screen.insertOutton.performClick();
		assertFalse(screen.insertOutton.isEnabled());
		EventBus.getDefault().post(new RequestState(AppConstants.quoteEventKey, 20));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.insertOutton.isEnabled());
	}

	/** 挂单行【改价】（合约在码表中）：改价框显示价格栏，确认后撤掉原单并带上新价与手数交给交易服务（请求 15，改价单） */
	@Test
	public void changePriceOnAWorkingOrderRowSendsTheCancelWithTheNewPrice() throws Exception {
		loadCodeTable();
		cacheWorkingOrder("A1002", "2", "m2605", "3500");
		try {
			WatchChartTakeOrderActivity screen = open(3, 201);
			ListExpandItem row = openFirstWorkingRow(screen);
			TextView changePrice = row.findViewById(R.id.btnFunctionSec);
			int[] at = new int[2];
			changePrice.getLocationInWindow(at);
			assertTrue(at[0] + changePrice.getWidth() <= screen.getWindow().getDecorView().getWidth() // 【改价】在屏内，字不被上下内边距裁掉
					&& changePrice.getHeight() - changePrice.getPaddingTop() - changePrice.getPaddingBottom() >= changePrice.getLineHeight());
			for (int tap = 0; tap < 2; tap++) { // 【改价】变【确认改价】，再点才打开改价框
				row.findViewById(R.id.btnFunctionSec).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			assertEquals(true, screen.changePriceDialog.findViewById(R.id.input_price).isShown()); // 改价框的价格栏在显示的表单里
			assertNotNull(screen.changePriceDialog.findViewById(R.id.rootDialogLayout).getBackground()); // 有底色，不透出下单页
			((AdjustPriceEditText) screen.changePriceDialog.findViewById(R.id.input_price)).setValue("3490");
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.changePriceDialog.findViewById(R.id.button_right).performClick();

			Intent change = nextTradeRequest();
			assertEquals(15, change.getIntExtra("request", -1));
			assertEquals("A1002", change.getStringExtra("orderno"));
			assertEquals(true, change.getBooleanExtra("isChangePrice", false));
			assertEquals("3490", change.getStringExtra("changePrice"));
			assertEquals("2", change.getStringExtra("changePriceVol"));
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
		}
	}

	/** 改价框的键盘点【对手价】：改价框带着本合约的行情，买单改价按卖一价 72510 发出；左键只关掉改价框，写【关闭】；键盘上每个键各有位置，删除键在 1 2 3 一行右端 */
	@Test
	public void opposingPriceOnTheChangePriceKeypadSendsTheAsk() throws Exception {
		loadCodeTable();
		ContractCache.loadContractInfo(RuntimeEnvironment.getApplication(), true); // 交易所 3 下的市场：改价框由它找到本合约
		FixOrderResBean working = cacheWorkingOrder("A1003", "3", "cu2603", "60000");
		working.setExchangeCode("3");
		working.setOrderType("4011");
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			cacheQuote(72500, 72510); // 打开时连上的行情替身也推来沪铜的行情：断开它，换成这一笔
			ListExpandItem row = openFirstWorkingRow(screen);
			for (int tap = 0; tap < 2; tap++) {
				row.findViewById(R.id.btnFunctionSec).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			assertEquals("关闭", ((TextView) screen.changePriceDialog.findViewById(R.id.button_left)).getText().toString());
			screen.changePriceDialog.findViewById(R.id.input_price).performClick();
			PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			shadowOf(Looper.getMainLooper()).idle();
			int[] three = new int[2], delete = new int[2]; // 价格键盘的删除键占着隐去的删除键的位置：1 2 3 一行的右端
			keypad.getContentView().findViewById(R.id.inputBtn3).getLocationInWindow(three);
			keypad.getContentView().findViewById(R.id.inputBtnWarningDel).getLocationInWindow(delete);
			assertTrue(delete[1] == three[1] && delete[0] > three[0]);
			tap(keypad, R.id.inputBtnConsideration);
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.changePriceDialog.findViewById(R.id.button_right).performClick();

			Intent sent = nextTradeRequest();
			assertEquals("72510", sent.getStringExtra("changePrice"));
			assertEquals("4011", sent.getStringExtra("ordertype")); // 撤单换价后的新委托带原委托的类型（撤销全部读它）
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
		}
	}

	/** 登录时委托查询来的挂单（交易所在 10030，无 10029）：改价框按合约名显示沪铜2603，改价的新委托仍是 cu2603（不是码表里的 101） */
	@Test
	public void changePriceOfAQueriedOrderKeepsItsContractCode() throws Exception {
		loadCodeTable();
		ContractCache.loadContractInfo(RuntimeEnvironment.getApplication(), true);
		cacheWorkingOrder("A1004", "3", "cu2603", "66000");
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			openChangePriceOfFirstWorkingRow(screen);
			assertEquals("沪铜2603", ((TextView) screen.changePriceDialog.findViewById(R.id.txtContractName)).getText().toString());
			((AdjustPriceEditText) screen.changePriceDialog.findViewById(R.id.input_price)).setValue("66010");
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.changePriceDialog.findViewById(R.id.button_right).performClick();

			assertEquals("cu2603", nextTradeRequest().getStringExtra("contract"));
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
		}
	}

	/** 挂单行的对价跟进，确认后撤单请求带上新委托的手数：原单未成交的手数 */
	@Test
	public void followAtTheOpposingPriceReplacesTheUntradedLots() throws Exception {
		loadCodeTable();
		cacheWorkingOrder("A1006", "3", "cu2603", "66000");
		try {
			cacheQuote(67390, 67400); // 对价从下单页的行情来
			WatchChartTakeOrderActivity screen = open(4, 101);
			ListExpandItem row = openFirstWorkingRow(screen);
			for (int tap = 0; tap < 2; tap++) {
				row.findViewById(R.id.btnFunctionThird).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();

			Intent cancel = nextTradeRequest();
			assertEquals(15, cancel.getIntExtra("request", -1));
			assertEquals("2", cancel.getStringExtra("changePriceVol"));
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
			QuoteCache.clearContractKeys();
		}
	}

	/** 带止损下的挂单：止损预备单的新增应答（19402）经交易会话到达后，改价框即显示止损价 */
	@Test
	public void prepareStopLossAddAnswerShowsTheStopInTheChangePriceDialog() throws Exception {
		loadCodeTable();
		ContractCache.loadContractInfo(RuntimeEnvironment.getApplication(), true);
		cacheWorkingOrder("A1005", "3", "cu2603", "66000");
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			TraderManager.init(RuntimeEnvironment.getApplication());
			TraderManager.getInstance().addResponseListener(TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
			com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossAddResTBean answer = new com.dorrazo.advanced.communication.trade.response.FixPrepareStoplossAddResTBean();
			answer.parse("10901=Y\u000110051=A1005\u000110035=cu2603\u000113445=11\u000113463=65000\u0001");
			java.lang.reflect.Method dispatch = app.trade.login.TradeSessionHandler.class.getDeclaredMethod("dispatchResponse", Parcelable.class);
			dispatch.setAccessible(true);
			dispatch.invoke(new app.trade.login.TradeSessionHandler(), answer);
			shadowOf(Looper.getMainLooper()).idle();

			openChangePriceOfFirstWorkingRow(screen);
			TextView stop = screen.changePriceDialog.findViewById(R.id.loss_price);
			assertTrue(stop.isShown());
			assertEquals("65000", stop.getText().toString());
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
			TradeDataManager.dynamicContractMap.clear();
		}
	}

	/** 挂单页签第一行点两下【改价】（先变【确认改价】），打开改价框 */
	static void openChangePriceOfFirstWorkingRow(WatchChartTakeOrderActivity screen) {
		ListExpandItem row = openFirstWorkingRow(screen);
		for (int tap = 0; tap < 2; tap++) {
			row.findViewById(R.id.btnFunctionSec).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	/** 一笔挂着的买开 2 手，放进委托缓存 */
	static FixOrderResBean cacheWorkingOrder(String orderNo, String exNo, String contract, String price) {
		FixOrderResBean working = new FixOrderResBean();
		working.setOrderNo(orderNo);
		working.setExNo(exNo);
		working.setContract(contract);
		working.setBidAsk("1");
		working.setOffsetFlag("0");
		working.setOrderVol("2");
		working.setTradeVol("0");
		working.setOrderPrice(price);
		working.setStatus("3");
		ArrayList<Parcelable> orders = new ArrayList<Parcelable>();
		orders.add(working);
		TradeCache.setOrders(orders);
		return working;
	}

	/** 下单页的挂单页签：点开第一行，露出它的按钮 */
	static ListExpandItem openFirstWorkingRow(WatchChartTakeOrderActivity screen) {
		screen.setCurrentView("order");
		screen.tabLayout.setCurrentIndex(1);
		EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
		shadowOf(Looper.getMainLooper()).idle();
		ListExpandItem row = firstRow(screen.tabHolderHang.view);
		row.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return row;
	}

	/** 交易替身的持仓：3 (上期所) cu2603 多 2 手 72000，放进交易缓存 */
	static FixPositionResBean holding() {
		FixPositionResBean held = new FixPositionResBean();
		held.setExchangeNo("3");
		held.setContractCode("cu2603");
		held.setBidAsk("1");
		held.setOpenQty("2");
		held.setOpenFreeQty("2");
		held.setOpenAvgPrice("72000");
		held.setMtmPL("200");
		ArrayList<Parcelable> positions = new ArrayList<Parcelable>();
		positions.add(held);
		TradeCache.setPositions(positions);
		return held;
	}

	/** 下单页，持仓应答（事件 2）已到 */
	WatchChartTakeOrderActivity openWithHolding() {
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("order");
		EventBus.getDefault().post(new RequestState(AppConstants.SUBJECT_TRADE, 2));
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** 沪铜多头 5 手、今仓 3 手：卖出平今 3 手按今仓可用放行，不弹“可平今仓0手”，直接交给交易服务（请求 14，开平 2） */
	@Test
	public void closeTodayOfTheTodaysLotsGoesOut() throws Exception {
		loadCodeTable();
		FixPositionResBean held = holding();
		held.setOpenFreeQty("5");
		held.setTodayOpenFreeQty("3");
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			EventBus.getDefault().post(new RequestState(AppConstants.SUBJECT_TRADE, 2));
			shadowOf(Looper.getMainLooper()).idle();
			screen.orderPage.findViewById(R.id.watchchart_spin_buy).findViewById(R.id.ralative_3).performClick(); // 卖出
			screen.orderPage.findViewById(R.id.watchchart_spin_open).findViewById(R.id.ralative_3_o).performClick(); // 平今
			screen.handNumEv.performClick();
			PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			tap(keypad, R.id.inputBtnDel);
			tap(keypad, R.id.inputBtn3);
			keypad.dismiss();
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.insertOutton.performClick();

			Intent order = nextTradeRequest();
			assertEquals(14, order.getIntExtra("request", -1));
			assertEquals("3", order.getStringExtra("ordervol"));
			assertEquals("2", order.getStringExtra("eoflag"));
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 持沪铜多头 2 手（昨仓），下单页查得可平 2 手后在页上买入 3 手成交（多 5，今仓 3）：本合约的成交回报让下单页重查可平手数（17），
	 * 应答（可平 5）与今仓同时算，卖出平仓 2 手不弹“可平昨仓0手”，直接交给交易服务（请求 14，开平 1） */
	@Test
	public void fillOfThePagesContractAsksTheClosableLotsAgainAndTheCloseGoesOut() throws Exception {
		loadCodeTable();
		FixPositionResBean held = holding();
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			shadowOf(Looper.getMainLooper()).idle();
			screen.onTradeRelatedEvent(maxVolume("cu2603", "2"));
			held.setOpenFreeQty("5");
			held.setTodayOpenFreeQty("3");
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean fill = new com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean();
			fill.parse("\u000135=11950\u000110901=Y\u000110030=3\u000110035=cu2603\u000110059=1\u0001");
			RequestState trade = new RequestState(AppConstants.KEY_TAKE_ORDER, 13);
			trade.setParcelable(fill);
			EventBus.getDefault().post(trade);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(17, nextTradeRequest().getIntExtra("request", -1));
			screen.onTradeRelatedEvent(maxVolume("cu2603", "5"));
			screen.orderPage.findViewById(R.id.watchchart_spin_buy).findViewById(R.id.ralative_3).performClick(); // 卖出
			screen.orderPage.findViewById(R.id.watchchart_spin_open).findViewById(R.id.ralative_2_o).performClick(); // 平仓
			screen.handNumEv.setVolumeFromFloat(2);
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.insertOutton.performClick();

			Intent order = nextTradeRequest();
			assertEquals(14, order.getIntExtra("request", -1));
			assertEquals("2", order.getStringExtra("ordervol"));
			assertEquals("1", order.getStringExtra("eoflag"));
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 交易服务转来的最大可下单手数应答（事件 5） */
	static RequestState maxVolume(String contract, String closable) {
		com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean answer = new com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean();
		answer.parse("\u000110901=Y\u000110035=" + contract + "\u000110036=100\u000110038=" + closable + "\u000110141=100\u0001");
		answer.setUpperBound(Integer.parseInt(closable)); // 卖出可平（多头）；交易会话按两个应答记下
		RequestState state = new RequestState(AppConstants.KEY_TAKE_ORDER, 5);
		state.setParcelable(answer);
		return state;
	}

	/** 进下单页发出行情查询（18）；它的应答（13450）经交易会话到下单页，下单页接着查可开、可平手数（17） */
	@Test
	public void marketDataAnswerOfTheOrderPageAsksForTheMaxVolume() throws Exception {
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		Intent query = nextTradeRequest();
		while (query.getIntExtra("request", -1) != 18) {
			query = nextTradeRequest();
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		TraderManager.init(RuntimeEnvironment.getApplication());
		TraderManager.getInstance().addResponseListener(TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()));
		com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean answer = new com.dorrazo.advanced.communication.trade.response.FixMarketDataResBean();
		answer.parse("10901=Y\u000110035=" + query.getStringExtra("contract") + "\u000110041=3500\u0001");
		java.lang.reflect.Method dispatch = app.trade.login.TradeSessionHandler.class.getDeclaredMethod("dispatchResponse", Parcelable.class);
		dispatch.setAccessible(true);
		dispatch.invoke(new app.trade.login.TradeSessionHandler(), answer);
		shadowOf(Looper.getMainLooper()).idle();

		Intent ask = nextTradeRequest();
		assertEquals(17, ask.getIntExtra("request", -1));
		assertEquals(screen.contractID, ask.getStringExtra("contract"));
	}

	/** 持仓应答（事件 2）到达后持仓页按持仓列出：合约、多空、可用、开仓均价 */
	@Test
	public void positionAnswerListsTheHoldingsOnTheHandTab() throws Exception {
		loadCodeTable();
		FixPositionResBean held = holding();
		held.setOpenAvgPrice("68501.4286"); // 多 7 手的均价：按沪铜的小数位（0）取整，一行放得下
		try {
			WatchChartTakeOrderActivity screen = openWithHolding();

			assertSame(held, screen.tabHolderHand.getBean(0));
			Map<String, String> row = screen.tabHolderHand.getItemList().get(0);
			assertEquals("cu2603", row.get("Text1"));
			assertEquals("多", row.get("Text2"));
			assertEquals("2", row.get("Text3"));
			assertEquals("68501", row.get("Text4"));
			assertNotNull(firstRow(screen.tabHolderHand.view));
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 本合约一笔行情推来最新价 67400：持仓 cu2603 多 2 手 72000 的浮动盈亏随它变成 (67400 − 72000) × 2 × 5 */
	@Test
	public void quotePushMovesTheHoldingsFloatingProfit() throws Exception {
		loadCodeTable();
		FixPositionResBean held = holding();
		held.parseFields("10043=72500"); // 持仓应答的昨结算价
		TraderManager.tradeReady = true;
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			com.dorrazo.advanced.communication.market.response.DynamicResBeanBox box = new com.dorrazo.advanced.communication.market.response.DynamicResBeanBox();
			box.setPosition(4);
			box.setCount(101);
			com.dorrazo.advanced.communication.market.struct.DynamicMiniBean last = new com.dorrazo.advanced.communication.market.struct.DynamicMiniBean();
			last.setIndex(3);
			last.setValue(67400);
			box.getDynamics().add(last);
			ArrayList<com.dorrazo.advanced.communication.market.response.DynamicResBeanBox> dynamics = new ArrayList<>();
			dynamics.add(box);
			screen.onProtocoleUpdate(new DynamicHolder(AppConstants.marketEventTag, dynamics));

			assertEquals(-46000, Double.parseDouble(screen.tabHolderHand.getItemList().get(0).get("Text5")), 0.001);
		} finally {
			TraderManager.tradeReady = false;
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 期权连接每秒送来豆粕 2800 认购的行情记录：持仓 m2605-C-2800 多 1 手 32（应答时 -105）的浮动盈亏随记录的最新价变成 (最新价 − 32) × 1 × 10 */
	@Test
	public void optionRecordsMoveTheOptionHoldingsFloatingProfit() throws Exception {
		int optionPort = TestMyApplication.freePort();
		TestMyApplication.startQuoteServer(optionPort, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().killFuturesHandler("test"); // 前面测试留下的期权连接
		AppConstants.optionRuleMap.clear(); // 规则要从这条期权连接的码表来，不用前面测试留下的
		AppConstants.optionServerIp = "127.0.0.1";
		AppConstants.optionServerPort = optionPort;
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("isOptionRequest", 1), "test");
		assertTrue(TestMyApplication.await(() -> AppConstants.optionRuleMap.containsKey("12,20100")));
		FixPositionResBean held = new FixPositionResBean(); // 持仓应答（替身的 10041 最新价、10301 浮动盈亏）
		held.parse("10030=2\u000110035=m2605-C-2800\u000110036=1\u000110038=1\u000110087=1\u000110089=1\u000110206=32\u000110041=21.5\u000110043=30\u000110301=-105\u000111359=1\u0001");
		ArrayList<Parcelable> positions = new ArrayList<Parcelable>();
		positions.add(held);
		TradeCache.setPositions(positions);
		TraderManager.tradeReady = true;
		try {
			WatchChartTakeOrderActivity screen = open(12, 20100);
			screen.setCurrentView("order");
			EventBus.getDefault().post(new RequestState(AppConstants.SUBJECT_TRADE, 2));
			double[] due = {0};
			String[] shown = {""};
			TestMyApplication.await(() -> { // 等记录到了、这一行按它重算
				due[0] = screen.quoteBean != null ? (screen.quoteBean.getLastPrice() - 32) * 10 : 0;
				shown[0] = screen.tabHolderHand.getItemList().get(0).get("Text5");
				return due[0] != 0 && Math.abs(Double.parseDouble(shown[0]) - due[0]) <= 0.001;
			});
			assertEquals(due[0], Double.parseDouble(shown[0]), 0.001);
		} finally {
			TraderManager.tradeReady = false;
			TradeCache.setPositions(new ArrayList<Parcelable>());
			OptionManager.getInstance().killFuturesHandler("test");
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 持仓行的【止损】在屏幕内，点它打开添加止损止盈单界面，带着这一行（多头：界面按它定平仓方向与手数）；点止损触发价从键盘输入 60000，【添加】把止损单交给交易服务（请求 32），其应答按请求标识认作这次添加 */
	@Test
	public void handRowStopLossOpensTheStopLossAddScreenWithTheRowAndAddsTheStopLoss() throws Exception {
		loadCodeTable();
		holding().setHedgeFlag("1"); // 投机
		try {
			WatchChartTakeOrderActivity screen = openWithHolding();
			ListExpandItem row = firstRow(screen.tabHolderHand.headListView);
			row.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			View stopLoss = row.findViewById(R.id.btnFunctionSec);
			int[] at = new int[2];
			stopLoss.getLocationInWindow(at);
			assertEquals("止损", ((TextView) stopLoss).getText().toString());
			assertTrue(at[0] >= 0 && at[0] + stopLoss.getWidth() <= screen.getWindow().getDecorView().getWidth() // 字不被上下内边距裁掉
					&& stopLoss.getHeight() - stopLoss.getPaddingTop() - stopLoss.getPaddingBottom() >= ((TextView) stopLoss).getLineHeight());
			stopLoss.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent add = shadowOf(screen).getNextStartedActivity();
			assertEquals(CondiLoseAddActivity.class.getName(), add.getComponent().getClassName());
			assertEquals("多", ((java.util.HashMap<?, ?>) add.getSerializableExtra("data")).get("Text2"));

			ActivityController<CondiLoseAddActivity> adding = Robolectric.buildActivity(CondiLoseAddActivity.class, add).setup();
			CondiLoseAddActivity addScreen = adding.get();
			assertEquals("添加止损单", ((TextView) addScreen.findViewById(R.id.btn_add)).getText().toString());
			addScreen.findViewById(R.id.loss_price).performClick();
			PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			for (int key : new int[] {R.id.inputBtn6, R.id.inputBtn0, R.id.inputBtn0, R.id.inputBtn0, R.id.inputBtn0}) {
				tap(keypad, key);
			}
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			addScreen.findViewById(R.id.btn_add).performClick();
			Intent sent = nextTradeRequest();
			while (sent.getIntExtra("request", -1) != 32) {
				sent = nextTradeRequest();
			}
			assertEquals("60000", sent.getStringExtra("compPrice"));
			assertEquals("3", sent.getStringExtra("bidask")); // 卖出平多
			assertEquals(5, sent.getIntExtra("condiStrategyType", -1)); // 止损
			// 添加应答经交易消息分发：添加界面只收到一份，止损单界面只打开一次（下单页那份走下单页的事件名）；交易服务按请求标识
			// 记下这一添加，应答回带请求标识（10908），添加界面认出是自己的请求（提示添加成功）并放掉记录
			TradeDataManager.optionRecordMap.put("R1", new ConditionInsertAddReqTBean());
			TradeDataManager.positionKeyMap.put("R1", new ConditionInsertAddReqTBean());
			ConditionInsertAddResTBean added = new ConditionInsertAddResTBean();
			added.parse("10901=Y\u000110908=R1\u000113420=5");
			BambooTradingService.currentContext = addScreen;
			TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()).onTradeReturn(EnumClasses.TRADE_RETURN_MSG.ADD_CONDITION, added, new Intent());
			assertEquals(CondiLoseBeforeActivity.class.getName(), shadowOf(addScreen).getNextStartedActivity().getComponent().getClassName());
			assertNull(shadowOf(addScreen).getNextStartedActivity());
			assertFalse(TradeDataManager.optionRecordMap.containsKey("R1"));
			TradeDataManager.positionKeyMap.remove("R1");
			adding.destroy();
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 交易参数（默认手数）：设置页沪铜一行从键盘输入 3 手，关键盘存下；看盘下单页的手数与止损开仓框都按它给出手数 */
	@Test
	public void defaultLotTypedOnTheTradeParameterScreenIsOfferedByTheOrderPageAndTheStopLossOpenDialog() throws Exception {
		loadCodeTable();
		Intent setting = new Intent(RuntimeEnvironment.getApplication(), ConfigSetTradeParam.class).putExtra("activityFlag", "orderNum");
		ActivityController<ConfigSetTradeParam> params = Robolectric.buildActivity(ConfigSetTradeParam.class, setting).setup();
		ListView breeds = params.get().findViewById(R.id.list_breeds);
		breeds.getChildAt(0).findViewById(R.id.superDot).performClick(); // 上期所第一行：沪铜
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(keypad, R.id.inputBtnDel);
		tap(keypad, R.id.inputBtn3);
		keypad.dismiss();
		params.pause().stop().destroy();
		TraderManager.isReconnecting = true;
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("3", screen.handNumEv.getText().toString()); // 下单页的手数

			screen.titleRightButtonStopLossOpenListener.onClick(null);

			assertEquals("3", ((InputUseTextView) screen.openAndStopLossDialog.findViewById(R.id.editHandNum)).getText().toString());
			assertNotNull(screen.openAndStopLossDialog.findViewById(R.id.rootOpenStopLossDialogLayout).getBackground()); // 不透出下单页
		} finally {
			TraderManager.isReconnecting = false;
		}
	}

	/** 超价跳数：设置页沪铜一行输入 3 跳；下单页价格键盘点【超价】，委托价为卖一价加 3 个最小变动价位（沪铜 10），【下单】按它下单 */
	@Test
	public void overPriceTicksSetInTheSettingsPriceTheOrderOfTheOverPriceKey() throws Exception {
		loadCodeTable();
		Intent setting = new Intent(RuntimeEnvironment.getApplication(), ConfigSetTradeParam.class).putExtra("activityFlag", "upper");
		ActivityController<ConfigSetTradeParam> params = Robolectric.buildActivity(ConfigSetTradeParam.class, setting).setup();
		((ListView) params.get().findViewById(R.id.list_breeds)).getChildAt(0).findViewById(R.id.superDot).performClick();
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(keypad, R.id.inputBtnDel);
		tap(keypad, R.id.inputBtn3);
		keypad.dismiss();
		params.pause().stop().destroy();
		WatchChartTakeOrderActivity screen = open(4, 101);
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		WatchChartTakeOrderActivity.quoteBean = new QuoteBean();
		WatchChartTakeOrderActivity.quoteBean.setAskPrice(72600);
		screen.priceTv.performClick();
		assertEquals(View.VISIBLE, screen.inputPopup.getContentView().findViewById(R.id.layout_sp_btn).getVisibility()); // 价格框的键盘带价格键
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.inputBtnOver);
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

		screen.insertOutton.performClick();

		assertEquals("72630", nextTradeRequest().getStringExtra("orderprice"));
	}

	/** 设置页的一个选择框（超价基准、市价替换）选第 option 项 */
	static void pick(android.app.Activity settings, int list, int option) {
		ListView rows = settings.findViewById(list);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.input_strategy_list);
		options.getAdapter().getView(option, null, options).performClick();
	}

	/** 沪铜 cu2603 的一笔行情放进行情缓存（行情推送这样到下单页） */
	static QuoteBean cacheQuote(float bid, float ask) throws Exception {
		TestMyApplication.dropQuoteConnection(); // 前面测试连着的行情替身会推来沪铜的行情，换掉这里放进缓存的那笔
		if (silentQuotes == null) { // 页面打开时按行情地址重连：连向不应答的地址，替身的沪铜行情不会换掉这一笔
			silentQuotes = new ServerSocket(0);
			quotePort = AppConstants.optionPort;
			AppConstants.optionPort = silentQuotes.getLocalPort();
		}
		ArrayList<CommContractBean> keys = new ArrayList<CommContractBean>();
		keys.add(new CommContractBean(4, 101));
		QuoteCache.setContractKeys(keys);
		QuoteBean quote = new QuoteBean();
		quote.setMarketId(4);
		quote.setNameId(101);
		quote.setBidPrice(bid);
		quote.setAskPrice(ask);
		quote.setUpperLimitPrice(76000);
		quote.setLowerLimitPrice(68000);
		CommContractResBeanBox box = new CommContractResBeanBox();
		box.getQuotes().add(quote);
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		list.add(box);
		QuoteCache.cacheQuoteBeans(list);
		return quote;
	}

	/** 超价基准：设置里选排队价；下单页点【超价】，之后每笔行情都按它的买一价加超价跳数重算委托价，【下单】按最新一笔下单 */
	@Test
	public void overPriceBaseSetInTheSettingsPricesTheOrderFromEachQuote() throws Exception {
		loadCodeTable();
		ActivityController<ConfigSetUpperPriceActivity> setting = Robolectric.buildActivity(ConfigSetUpperPriceActivity.class).setup();
		pick(setting.get(), R.id.upperPriceSettingList, 0); // 排队价
		setting.pause().stop().destroy();
		try {
			QuoteBean quote = cacheQuote(72500, 72510);
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			shadowOf(Looper.getMainLooper()).idle();
			screen.priceTv.performClick();
			tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.inputBtnOver);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
			quote.setBidPrice(72590); // 下一笔行情
			quote.setAskPrice(72600);
			screen.onProtocoleUpdate(new DynamicHolder(AppConstants.marketEventTag, null));
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.insertOutton.performClick();

			assertEquals(String.valueOf(72590 + 10 * Integer.parseInt(screen.bidOver)), nextTradeRequest().getStringExtra("orderprice"));
		} finally {
			app.draw.util.common.AppUtils.putInt("upperPriceBaseKey", 2);
			QuoteCache.clearContractKeys();
		}
	}

	/** 市价替换：设置里内盘选超价；下单页点【市价】，支持市价的沪铜按卖一价加超价跳数下单，不是涨停价 */
	@Test
	public void marketPriceReplaceSetInTheSettingsPricesTheMarketOrder() throws Exception {
		loadCodeTable();
		ActivityController<ConfigSetMarketPriceReplaceActivity> setting = Robolectric.buildActivity(ConfigSetMarketPriceReplaceActivity.class).setup();
		pick(setting.get(), R.id.marketPriceReplaceList, 1); // 超价
		setting.pause().stop().destroy();
		boolean listed = MarketOrderSupportCache.contractMap.containsKey("4");
		if (!listed) {
			MarketOrderSupportCache.contractMap.put("4", new ArrayList<String>()); // 内置 MarketOrderSupport.ini：上期所全部合约
		}
		try {
			cacheQuote(72590, 72600);
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			shadowOf(Looper.getMainLooper()).idle();
			screen.priceTv.performClick();
			tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.inputBtnMarket);
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.insertOutton.performClick();

			assertEquals(String.valueOf(72600 + 10 * Integer.parseInt(screen.bidOver)), nextTradeRequest().getStringExtra("orderprice"));
		} finally {
			app.draw.util.common.AppUtils.putInt("insideMarketReplaceKey", 1);
			if (!listed) {
				MarketOrderSupportCache.contractMap.remove("4");
			}
			QuoteCache.clearContractKeys();
		}
	}

	/** 一个键上显示出来的字（看不见的部分不算） */
	static String shownText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(shownText(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	/** 下单区价格框的键盘：数字键显示各自的数字，小数点键显示点，删除键显示“删除”，加减键和正负键显示 + − ±（这些键的图是占位的色块） */
	@Test
	public void priceKeypadKeysShowTheirDigits() {
		WatchChartTakeOrderActivity screen = open(4, 101);
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle();
		screen.priceTv.performClick();
		View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int[] digits = {R.id.inputBtn0, R.id.inputBtn1, R.id.inputBtn2, R.id.inputBtn3, R.id.inputBtn4, R.id.inputBtn5, R.id.inputBtn6, R.id.inputBtn7, R.id.inputBtn8, R.id.inputBtn9};
		for (int i = 0; i < digits.length; i++) {
			assertEquals(String.valueOf(i), shownText(keypad.findViewById(digits[i])));
		}
		assertEquals(".", shownText(keypad.findViewById(R.id.inputBtnDot)));
		assertEquals("删除", shownText(keypad.findViewById(R.id.inputBtnDel)) + shownText(keypad.findViewById(R.id.inputBtnWarningDel))); // 键盘显示两个删除键中的一个
		assertEquals("+−±", shownText(keypad.findViewById(R.id.inputBtnPlus)) + shownText(keypad.findViewById(R.id.inputBtnReduce)) + shownText(keypad.findViewById(R.id.inputBtnSign)));
	}

	/** 价格框手输 6741 再删到 0，其间来了一笔行情：下一个数字另起一个价（不是最新价后面接上） */
	@Test
	public void priceDeletedToZeroStartsAgainAfterAQuote() throws Exception {
		loadCodeTable();
		QuoteBean quote = cacheQuote(72500, 72510);
		quote.setLastPrice(72505);
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			shadowOf(Looper.getMainLooper()).idle();
			screen.priceTv.performClick();
			PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			for (int key : new int[] {R.id.inputBtn6, R.id.inputBtn7, R.id.inputBtn4, R.id.inputBtn1}) {
				tap(keypad, key);
			}
			for (int i = 0; i < 4; i++) {
				tap(keypad, R.id.inputBtnWarningDel);
			}
			assertEquals("0", screen.priceTv.getText().toString());
			screen.onProtocoleUpdate(new DynamicHolder(AppConstants.marketEventTag, null)); // 删的时候来的一笔行情
			shadowOf(Looper.getMainLooper()).idle();

			tap(keypad, R.id.inputBtn6);

			assertEquals("6", screen.priceTv.getText().toString());
		} finally {
			QuoteCache.clearContractKeys();
		}
	}

	/** 期权的下单页：价格框选了对手价，期权连接每秒送来的行情记录（MarketRequestHandler 收到后发 1，count 1）按新的卖一价重算委托价，照期权规则的最小变动价位 0.5 不取整 */
	@Test
	public void optionRecordsRepriceTheOpposingPriceOfAnOptionOrder() {
		OptionRuleBean rule = new OptionRuleBean(); // 豆粕 2800 认购
		rule.setChangePrice(0.5f);
		OptionRuleBean loaded = AppConstants.optionRuleMap.put("12,20100", rule); // 码表读入的规则，测完放回
		try {
			WatchChartTakeOrderActivity screen = open(12, 20100);
			try {
				OptionManager.getInstance().killFuturesHandler("test"); // 只看这里送的记录：前面测试留下的期权连接不再送替身的行情
			} catch (Exception uninitialized) { // 没有期权连接
			}
			screen.setCurrentView("order");
			optionRecord(15);
			screen.priceTv.performClick();
			tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.inputBtnConsideration);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

			optionRecord(20.5f);

			assertEquals("20.5", screen.priceTv.getText().toString());
		} finally {
			if (loaded != null) {
				AppConstants.optionRuleMap.put("12,20100", loaded);
			} else {
				AppConstants.optionRuleMap.remove("12,20100");
			}
		}
	}

	/** 期权连接送来豆粕 2800 认购的一条行情记录（卖一价 ask） */
	static void optionRecord(float ask) {
		ArrayList<ContractMinflagNewBean> keys = new ArrayList<ContractMinflagNewBean>();
		keys.add(new ContractMinflagNewBean(12, 20100));
		QuoteCache.setOptionKeys(keys);
		OptionRecordCommonResBox box = new OptionRecordCommonResBox();
		box.getRecords().add(new OptionRecordResBean());
		box.getRecords().get(0).setMarketId(12);
		box.getRecords().get(0).setNameId(20100);
		box.getRecords().get(0).getAskList().add(new OptionMiniQuoteItemBean());
		box.getRecords().get(0).getAskList().get(0).setValue(ask);
		Message m = Message.obtain();
		m.getData().putInt("messageType", 1);
		m.getData().putParcelable("response", box);
		MarketRequestHandler handler = new MarketRequestHandler(RuntimeEnvironment.getApplication(), 1); // 建时就连上期权替身：用完关掉，不把连接留作后面期权连接的那一个
		handler.handleMessage(m);
		handler.stop();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** OTC 交易设置里打开展期；银行 OTC 账户的下单区下单：委托带着下单区的止损价和设置的展期方式交给交易服务 */
	@Test
	public void bankOtcOrderCarriesTheOtcTradeSettings() {
		ActivityController<PFTradeSettingActivity> setting = Robolectric.buildActivity(PFTradeSettingActivity.class).setup();
		ListView rows = setting.get().findViewById(R.id.tradeSettingListView);
		rows.performItemClick(rows.getChildAt(0), 0, 0); // 展期
		setting.pause().stop().destroy();
		String tradingCode = TraderManager.currentTradingCode;
		TraderManager.currentTradingCode = "601";
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			shadowOf(Looper.getMainLooper()).idle();
			android.os.Bundle order = new android.os.Bundle(); // 下单区按钮（TakeOrderClickListener2）放进的附加项
			order.putString("priceCond", "1");
			order.putString("orderprice", "72600");
			order.putString("stopLossPrice", "71000");
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.takeOrderPFBankOTCView.submitOrder(order, "1", "0", "2", true, true);

			Intent request = nextTradeRequest();
			assertTrue(request.getBooleanExtra("isBankOTCOrder", false));
			assertEquals("1", request.getStringExtra("rollMode"));
			assertEquals("71000", request.getStringExtra("stopLossPrice"));
		} finally {
			TraderManager.currentTradingCode = tradingCode;
			app.draw.util.common.AppUtils.saveBoolPref("pfTradeExtensionKey", false);
		}
	}

	/** 一键撤单（不需确认时）：当前合约的挂单逐笔交给交易服务撤单（请求 15） */
	@Test
	public void cancelAllSendsACancelForThePendingOrder() {
		WatchChartTakeOrderActivity screen = open();
		FixOrderResBean pending = new FixOrderResBean();
		pending.setOrderNo("A1001");
		pending.setContract(screen.contractID);
		pending.setBidAsk("1");
		pending.setOffsetFlag("0");
		pending.setOrderVol("2");
		pending.setOrderPrice("3500");
		TradeCache.putOrder(pending);
		ServerIpSelector.appPrefs.edit().putBoolean("cancelOrderSureKey", false).commit();
		try {
			View bar = screen.orderPage.findViewById(R.id.layout_cancel_order);
			bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			assertTrue(bar.getMeasuredHeight() > 0); // the bar holds its icon: a finger can reach it
			bar.performClick();

			Intent cancel = nextTradeRequest();
			assertEquals(15, cancel.getIntExtra("request", -1));
			assertEquals("A1001", cancel.getStringExtra("orderno"));
			assertEquals(screen.contractID, cancel.getStringExtra("contract"));
		} finally {
			TradeCache.getPendingOrders().remove("A1001");
			ServerIpSelector.appPrefs.edit().remove("cancelOrderSureKey").commit();
		}
	}

	/** 挂单行【撤单】：委托列表到达后挂单页列出未成交委托，点开一行按撤单交给交易服务（请求 15） */
	@Test
	public void cancelButtonOnAWorkingOrderRowSendsTheCancel() {
		FixOrderResBean working = new FixOrderResBean();
		working.setOrderNo("A1003");
		working.setExNo("2");
		working.setContract("m2605");
		working.setBidAsk("1");
		working.setOffsetFlag("0");
		working.setOrderVol("2");
		working.setOrderPrice("3500");
		working.setStatus("3");
		ArrayList<Parcelable> orders = new ArrayList<Parcelable>();
		orders.add(working);
		TradeCache.setOrders(orders);
		try {
			WatchChartTakeOrderActivity screen = open();
			screen.setCurrentView("order");
			screen.tabLayout.setCurrentIndex(1);
			EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
			shadowOf(Looper.getMainLooper()).idle();
			ListExpandItem row = firstRow(screen.tabHolderHang.view);
			// 题头第二列是列表标作开平的列，第三列买卖，行与之对应
			assertEquals("开平", ((TextView) screen.tabHolderHang.view.findViewById(R.id.txt_label2)).getText().toString());
			assertEquals("买卖", ((TextView) screen.tabHolderHang.view.findViewById(R.id.txt_label3)).getText().toString());
			assertEquals("开仓", screen.tabHolderHang.getItemList().get(0).get("Text2"));
			assertEquals("买", screen.tabHolderHang.getItemList().get(0).get("Text3"));
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			row.performClick();
			for (int tap = 0; tap < 2; tap++) { // 【撤单】变【确认撤单】，再点才撤
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				row.findViewById(R.id.btnDele).performClick();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			Intent cancel = nextTradeRequest();
			assertEquals(15, cancel.getIntExtra("request", -1));
			assertEquals("A1003", cancel.getStringExtra("orderno"));
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
		}
	}

	/** 下单页开着注销、再登录（登录完成事件 20 重建页面）：新会话的两笔挂单都画在挂单页签上，同新开的页面 */
	@Test
	public void ordersOfANewSessionAreAllDrawnOnThePageLeftOpenThroughALogout() {
		FixOrderResBean older = cacheWorkingOrder("A1001", "2", "cu2603", "66000");
		try {
			WatchChartTakeOrderActivity screen = open();
			screen.setCurrentView("order");
			screen.tabLayout.setCurrentIndex(1);
			EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			screen.loginOFF(); // 下单页离开画廊，清空的缓存刷新它的列表
			TradeCache.setOrders(new ArrayList<Parcelable>());
			EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			TraderManager.loginBean = new FixLoginResBean();
			EventBus.getDefault().post(new RequestState(AppConstants.quoteEventKey, 20));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			screen.setCurrentView("order");
			ArrayList<Parcelable> orders = new ArrayList<Parcelable>();
			orders.add(older);
			orders.add(cacheWorkingOrder("A1002", "2", "cu2603", "63000"));
			TradeCache.setOrders(orders);
			EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			assertEquals(2, screen.tabHolderHang.getAdapterCount());
			assertEquals(2, screen.tabHolderHang.headListView.getChildCount());
		} finally {
			TradeCache.setOrders(new ArrayList<Parcelable>());
		}
	}

	/** 成交到达后下单页的成交标签列出成交：开平、买卖、成交价、成交量 */
	@Test
	public void fillsReachTheDoneTab() {
		FixTraderResBean fill = new FixTraderResBean();
		fill.setContract("cu2603");
		fill.setBidAsk("1");
		fill.setFTradePrice("72500");
		fill.setTradeVol("2");
		ArrayList<Parcelable> fills = new ArrayList<Parcelable>();
		fills.add(fill);
		TradeCache.setTradeResults(fills);
		try {
			WatchChartTakeOrderActivity screen = open();
			screen.setCurrentView("order");
			screen.tabLayout.setCurrentIndex(2);
			EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
			shadowOf(Looper.getMainLooper()).idle();

			Map<String, String> row = screen.tabHolderDone.getItemList().get(0);
			assertEquals("cu2603", row.get("Text1"));
			assertEquals("买", row.get("Text3"));
			assertEquals("72500", row.get("Text4"));
			assertEquals("2", row.get("Text5"));
			assertNotNull(firstRow(screen.tabHolderDone.view));
		} finally {
			TradeCache.setTradeResults(new ArrayList<Parcelable>());
		}
	}

	static ListExpandItem firstRow(View view) {
		if (view instanceof ListExpandItem) {
			return (ListExpandItem) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListExpandItem row = firstRow(((ViewGroup) view).getChildAt(i));
			if (row != null) {
				return row;
			}
		}
		return null;
	}

	/** 持仓、挂单、成交：行上填的五格（合约 多空/开平 可用/买卖 价 浮动盈亏/量）各在一个题头下，与题头同位同宽 */
	@Test
	public void eachCellOfTheOrderListsStandsUnderItsHeading() {
		holding();
		cacheWorkingOrder("A1002", "3", "cu2603", "69000");
		FixTraderResBean fill = new FixTraderResBean();
		fill.setContract("cu2603");
		TradeCache.setTradeResults(new ArrayList<Parcelable>(java.util.Collections.singletonList(fill)));
		try {
			WatchChartTakeOrderActivity screen = openWithHolding();
			com.dorrazo.bamboo.screen.common.OrderListPanel[] tabs = {screen.tabHolderHand, screen.tabHolderHang, screen.tabHolderDone};
			int[] headings = {R.id.txt_label1, R.id.txt_label2, R.id.txt_label3, R.id.txt_label4, R.id.txt_label5};
			int[] cells = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
			for (int tab = 0; tab < tabs.length; tab++) {
				screen.tabLayout.setCurrentIndex(tab);
				EventBus.getDefault().post(new RequestState(AppConstants.ORDER_LIST_EVENT, 4));
				shadowOf(Looper.getMainLooper()).idle();
				for (int i = 0; i < cells.length; i++) {
					TextView heading = tabs[tab].view.findViewById(headings[i]);
					View cell = firstRow(tabs[tab].view).findViewById(cells[i]);
					int[] h = new int[2], c = new int[2];
					heading.getLocationInWindow(h);
					cell.getLocationInWindow(c);
					assertTrue(tab + "/" + i, heading.getText().length() > 0);
					assertEquals(tab + "/" + i, h[0] + " " + heading.getWidth(), c[0] + " " + cell.getWidth());
				}
			}
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
			TradeCache.setOrders(new ArrayList<Parcelable>());
			TradeCache.setTradeResults(new ArrayList<Parcelable>());
		}
	}

	/** 股票合约的盘口页：明细与成交两个标签，成交标签列出本合约的成交 */
	@Test
	public void stockDetailPageShowsTheContractsTrades() throws Exception {
		loadCodeTable(); // 码表来自行情替身：贵州茅台 1,601（本地码表的 1,600000 不在其中，前面测试载入替身码表后就找不到）
		WatchChartTakeOrderActivity screen = open(1, 601);
		FixTraderResBean trade = new FixTraderResBean();
		trade.setContract(screen.contractID);
		trade.setExchangeNo(screen.exhangeNo);
		trade.setBidAsk("1");
		trade.setFTradePrice("10.5");
		trade.setTradeVol("200");
		ArrayList<Parcelable> trades = new ArrayList<Parcelable>();
		trades.add(trade);
		TradeCache.setTradeResults(trades);

		screen.setCurrentView("detail");
		shadowOf(Looper.getMainLooper()).idle();
		TradeCache.setTradeResults(new ArrayList<Parcelable>());

		assertSame(screen.tabHolderTrader, screen.tabLayoutDetaiOrTrader.getTabItem(1));
		assertEquals("买", screen.tabHolderTrader.getItemList().get(0).get("Text2"));
		assertEquals("10.5", screen.tabHolderTrader.getItemList().get(0).get("Text3"));
	}

	/** 持仓行的按钮（交易替身的持仓：3 上期所 cu2603 多 2 手；码表来自行情替身）：【反手】确认后的确认框横贯屏幕、两键有字，【确定】把平仓单连同持仓交给交易服务（请求 14），【止损】打开损盈单页，唯一一行时的【账户清仓】确认后清仓（请求 59） */
	@Test
	public void positionRowButtonsReverseSetStopLossAndClear() throws Exception {
		loadCodeTable();
		FixPositionResBean held = new FixPositionResBean();
		held.setExchangeNo("3");
		held.setContractCode("cu2603");
		held.setBidAsk("1");
		held.setOpenQty("2");
		held.setOpenFreeQty("2");
		held.setOpenAvgPrice("72000");
		held.setMtmPL("200");
		ArrayList<Parcelable> positions = new ArrayList<Parcelable>();
		positions.add(held);
		TradeCache.setPositions(positions);
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			EventBus.getDefault().post(new RequestState(AppConstants.SUBJECT_TRADE, 2));
			shadowOf(Looper.getMainLooper()).idle();
			int[][] taps = {{R.id.btnDele, 2}, {R.id.btnFunctionSec, 2}, {R.id.btnFunctionFourth, 1}}; // 反手、止损两步确认
			for (int[] button : taps) {
				ListExpandItem row = firstRow(screen.tabHolderHand.view);
				row.performClick();
				for (int tap = 0; tap < button[1]; tap++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
					row.findViewById(button[0]).performClick();
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				if (button[0] == R.id.btnDele) { // 反手确认框：横贯屏幕（两边各留 10dp），两键有字
					assertEquals(screen.getWindow().getDecorView().getWidth(), screen.fanshouSureDialog.getWindow().getDecorView().getWidth());
					assertEquals("取消 确定", ((TextView) screen.fanshouSureDialog.findViewById(R.id.button_left)).getText() + " "
							+ ((TextView) screen.fanshouSureDialog.findViewById(R.id.button_right)).getText());
					screen.fanshouSureDialog.findViewById(R.id.button_right).performClick();
					Intent reverse = nextTradeRequest();
					while (reverse.getIntExtra("request", -1) != 14) {
						reverse = nextTradeRequest();
					}
					assertEquals(true, reverse.getBooleanExtra("isFanshou", false));
					assertEquals("3", reverse.getStringExtra("exchangeNo"));
					assertEquals("cu2603", reverse.getStringExtra("contract"));
					assertEquals("3", reverse.getStringExtra("bidask"));
					assertEquals("1", reverse.getStringExtra("eoflag"));
					assertEquals("2", reverse.getStringExtra("ordervol"));
				} else if (button[0] == R.id.btnFunctionSec) {
					Intent stopLoss = shadowOf(screen).getNextStartedActivity();
					assertEquals(CondiLoseAddActivity.class.getName(), stopLoss.getComponent().getClassName());
					assertEquals(101, stopLoss.getIntExtra("nameId", 0));
				} else {
					shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // 点行时刷新列表的请求
					org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
					assertEquals(59, nextTradeRequest().getIntExtra("request", -1));
				}
			}
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 反手到交易替身（8001 的 cu2603 多 2）：确认框【确定】的平仓（请求 14）交给交易会话，平仓全部成交的回报到了，会话按反手的手数发出反向开仓：持仓成了 cu2603 空 2 */
	@Test
	public void reverseAtTheTradeServerClosesTheLongAndOpensTheShort() throws Exception {
		loadCodeTable();
		cacheQuote(60000, 60010); // 买一低于替身的价：卖出平仓与卖出开仓都即时成交
		TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8001", "111111", RuntimeEnvironment::getApplication);
		try {
			TestMyApplication.await(() -> held("cu2603", "1") != null);
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.requestFanShouTakeOrder(held("cu2603", "1"), 2);
			Intent close = nextTradeRequest();
			while (close.getIntExtra("request", -1) != 14) {
				close = nextTradeRequest();
			}
			session.startLogin(close);
			assertTrue(TestMyApplication.await(() -> held("cu2603", "1") == null && held("cu2603", "3") != null));
			assertEquals("2", held("cu2603", "3").getOpenQty());
		} finally {
			TestMyApplication.logoutAtTradeServer(session);
			QuoteCache.clearContractKeys();
		}
	}

	/** 交易缓存里 contract 的多（1）或空（3）持仓 */
	static FixPositionResBean held(String contract, String bidAsk) {
		for (Parcelable p : TradeCache.getPositions()) {
			FixPositionResBean position = (FixPositionResBean) p;
			if (position.getContractCode().equals(contract) && position.getBidAsk().equals(bidAsk)) {
				return position;
			}
		}
		return null;
	}

	/** 银行OTC（601）账户的下单页：唯一一行持仓的【账户清仓】确认后按跟盘价清仓（请求 59） */
	@Test
	public void bankOtcPositionRowClearsTheAccount() {
		FixPositionResBean held = new FixPositionResBean();
		held.setContractCode("cu2603");
		held.setBidAsk("1");
		held.setOpenFreeQty("2");
		ArrayList<Parcelable> positions = new ArrayList<Parcelable>();
		positions.add(held);
		TradeCache.setPositions(positions);
		String tradingCode = TraderManager.currentTradingCode;
		TraderManager.currentTradingCode = "601";
		RuntimeEnvironment.setQualifiers("+h1200dp"); // 下单区高，列表在其下
		try {
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			EventBus.getDefault().post(new RequestState(AppConstants.SUBJECT_TRADE, 2));
			shadowOf(Looper.getMainLooper()).idle();
			ListExpandItem row = firstRow(screen.takeOrderPFBankOTCView.getPositionAdapter().view);
			row.performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			row.findViewById(R.id.btnFunctionFourth).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
			assertEquals(59, nextTradeRequest().getIntExtra("request", -1));
		} finally {
			TraderManager.currentTradingCode = tradingCode;
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 点下单页一行别的合约的持仓：切到它的合约并把持仓填入下单区；标题的返回键回到行情首页 */
	@Test
	public void positionRowTapSwitchesToItsContractAndBackReturnsToTheQuotes() throws Exception {
		loadCodeTable();
		FixPositionResBean held = new FixPositionResBean();
		held.setExchangeNo("3");
		held.setContractCode("cu2603");
		held.setBidAsk("1");
		held.setOpenQty("2");
		held.setOpenFreeQty("2");
		held.setOpenAvgPrice("72000");
		held.setMtmPL("200");
		ArrayList<Parcelable> positions = new ArrayList<Parcelable>();
		positions.add(held);
		TradeCache.setPositions(positions);
		try {
			WatchChartTakeOrderActivity screen = open();
			screen.setCurrentView("order");
			EventBus.getDefault().post(new RequestState(AppConstants.SUBJECT_TRADE, 2));
			shadowOf(Looper.getMainLooper()).idle();
			screen.priceTv.setText("3500"); // 上一合约手输的价
			firstRow(screen.tabHolderHand.view).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(4, WatchChartTakeOrderActivity.marketId);
			assertEquals(101, WatchChartTakeOrderActivity.nameId);
			assertEquals("2", screen.handNumEv.getText().toString());
			assertNotEquals("3500", screen.priceTv.getText().toString());

			((ViewGroup) screen.findViewById(R.id.act_title_left_btn)).getChildAt(0).performClick();
			assertEquals(MarketOptionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertEquals(true, screen.isFinishing());
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
		}
	}

	/** 点持仓行 cu2603 多 2 手：下单区备好平它（卖出、平仓、可用 2 手、手输价取卖的对手价即买一价 67390），【下单】交给交易服务的是这张平仓单 */
	@Test
	public void positionRowTapPreparesTheCloseOfThatPosition() throws Exception {
		loadCodeTable();
		holding();
		try {
			cacheQuote(67390, 67400);
			WatchChartTakeOrderActivity screen = open(4, 101);
			screen.setCurrentView("order");
			EventBus.getDefault().post(new RequestState(AppConstants.SUBJECT_TRADE, 2));
			shadowOf(Looper.getMainLooper()).idle();
			screen.onTradeRelatedEvent(maxVolume("cu2603", "2"));
			firstRow(screen.tabHolderHand.view).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			screen.insertOutton.performClick();

			Intent order = nextTradeRequest();
			assertEquals("3", order.getStringExtra("bidask"));
			assertEquals("1", order.getStringExtra("eoflag"));
			assertEquals("2", order.getStringExtra("ordervol"));
			assertEquals("67390", order.getStringExtra("orderprice"));
		} finally {
			TradeCache.setPositions(new ArrayList<Parcelable>());
			QuoteCache.clearContractKeys();
		}
	}

	/** 下单页标题的切换账号列出记住的账号；点 8001、输入密码登录：列表与密码框关闭，先按切换账号退出再以 8001 登录，登录完成后标题为 8001 */
	@Test
	public void changeAccountLogsOutAndLogsInTheChosenAccount() {
		app.draw.util.common.AppUtils.saveStringPref("tradingUserRememberNew", "8001,8001,,0|8002,8001,,0");
		try {
			WatchChartTakeOrderActivity screen = open();
			screen.setCurrentView("order");
			screen.findViewById(R.id.act_title_changeaccount).performClick();
			screen.lastClickTime = 0;
			screen.accountSelectDialog.performItemClick(0);
			((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_pass)).setText("111111");
			ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
			assertEquals(false, screen.putPwdDialog.isShowing());
			assertNull(screen.accountSelectDialog);
			assertEquals(true, nextTradeRequest().getBooleanExtra("isChangeAccountForLogout", false));
			Intent login = nextTradeRequest();
			assertEquals(8, login.getIntExtra("request", -1));
			assertEquals("8001", login.getStringExtra("tradingUser"));
			assertEquals("111111", login.getStringExtra("tradingPass"));
			com.dorrazo.advanced.trading.TradeState.loggingIn = false; // 登录应答所做
			EventBus.getDefault().post(new RequestState(AppConstants.quoteEventKey, 20));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("8001", ((TextView) screen.title2.getCurrentView()).getText().toString());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.act_title_changeaccount).getVisibility()); // 下单页的标题栏有切换账号
		} finally {
			app.draw.util.common.AppUtils.saveStringPref("tradingUserRememberNew", "");
			TraderManager.serverAddress = TraderManager.sessionId = "";
			com.dorrazo.advanced.trading.TradeState.loggingIn = false;
		}
	}

	/** 下单页标题的切换账号 → 8001 → 密码框（记住的账号 8001、8002，当前 8002） */
	WatchChartTakeOrderActivity openPasswordOf8001() {
		app.draw.util.common.AppUtils.saveStringPref("tradingUserRememberNew", "8001,8001,,0|8002,8001,,0");
		WatchChartTakeOrderActivity screen = open();
		screen.setCurrentView("order");
		shadowOf(Looper.getMainLooper()).idle(); // 翻到下单页的动画走完（它收起进度框）
		screen.findViewById(R.id.act_title_changeaccount).performClick();
		screen.lastClickTime = 0;
		screen.accountSelectDialog.performItemClick(0);
		return screen;
	}

	/** 在密码框输入密码点【交易登录】 */
	static void logInWith(String password) {
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_pass)).setText(password);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
	}

	@After
	public void forgetAccounts() {
		app.draw.util.common.AppUtils.saveStringPref("tradingUserRememberNew", "");
		TraderManager.serverAddress = TraderManager.sessionId = "";
		com.dorrazo.advanced.trading.TradeState.loggingIn = false;
		WatchChartTakeOrderActivity.isLoginOtherAccount = false;
	}

	/** 切换账号的密码框同交易登录的密码框，输入的密码不显示出来 */
	@Test
	public void changeAccountPasswordIsMasked() {
		openPasswordOf8001();
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_pass)).getTransformationMethod()
				instanceof android.text.method.PasswordTransformationMethod);
	}

	/** 切换账号的密码框不记密码：没有点了无反应的“保存密码” */
	@Test
	public void changeAccountPasswordShowsNoSavePassword() {
		openPasswordOf8001();
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_lock).getVisibility());
	}

	/** 切换账号密码错：交易服务转来的登录应答（被拒）关掉进度框，登录结果框给出服务器的原因 */
	@Test
	public void refusedChangeAccountShowsTheServersReasonAndClosesTheProgress() {
		WatchChartTakeOrderActivity screen = openPasswordOf8001();
		logInWith("999999");
		assertTrue(screen.m_pDialog.isShowing());
		BambooTradingService.currentContext = screen;
		FixLoginResBean refusal = new FixLoginResBean();
		refusal.parse("10901=N\u000111366=N\u000110902=-1\u000110903=密码错误\u0001");
		TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()).onTradeReturn(EnumClasses.TRADE_RETURN_MSG.TRADING_LOGIN, refusal, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.m_pDialog);
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "密码错误", View.FIND_VIEWS_WITH_TEXT);
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "登录结果", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(2, found.size());
	}

	/** 再次登录的进度框换下已显示的，不叠在它上面 */
	@Test
	public void secondLoginReplacesTheShownProgress() {
		WatchChartTakeOrderActivity screen = openPasswordOf8001();
		logInWith("999999");
		android.app.Dialog first = screen.m_pDialog;
		screen.findViewById(R.id.act_title_changeaccount).performClick();
		screen.lastClickTime = 0;
		screen.accountSelectDialog.performItemClick(0);
		logInWith("111111");
		assertFalse(first.isShowing());
		assertTrue(screen.m_pDialog.isShowing());
	}

	/** 登录进度框的“正在登录…”整行显示（按设备的字宽） */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void loginProgressShowsItsWholeText() {
		WatchChartTakeOrderActivity screen = openPasswordOf8001();
		logInWith("111111");
		shadowOf(Looper.getMainLooper()).idle();
		TextView text = screen.m_pDialog.findViewById(R.id.title_txt);
		assertEquals("正在登录…", text.getText().toString());
		assertEquals(1, text.getLineCount());
	}

	/** K 线现货数据的选择按合约各存一条，存在 SpotDataDialog.restoreState 读的“市场#合约”下；清掉一个合约的不动另一个的 */
	@Test
	public void spotDataChoiceIsKeptPerContract() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ip_list", 0);
		SharedPreferences before = ServerIpSelector.addressPrefs;
		int market = WatchChartTakeOrderActivity.marketId, name = WatchChartTakeOrderActivity.nameId;
		ServerIpSelector.addressPrefs = prefs;
		try {
			FavoriteStorageCallback callback = new FavoriteStorageCallback(null);
			WatchChartTakeOrderActivity.marketId = 8;
			WatchChartTakeOrderActivity.nameId = 2604;
			callback.onSave(1, new ArrayList<>(Arrays.asList(3, 5)));
			WatchChartTakeOrderActivity.nameId = 2606;
			callback.onSave(2, new ArrayList<>(Arrays.asList(7)));
			assertEquals("1#3#5", prefs.getString("8#2604", null));
			callback.onClear();
			assertNull(prefs.getString("8#2606", null));
			assertEquals("1#3#5", prefs.getString("8#2604", null));
		} finally {
			ServerIpSelector.addressPrefs = before;
			WatchChartTakeOrderActivity.marketId = market;
			WatchChartTakeOrderActivity.nameId = name;
		}
	}
}
