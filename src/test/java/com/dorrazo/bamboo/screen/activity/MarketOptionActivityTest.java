package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.market.option.QuoteCache;

@RunWith(RobolectricTestRunner.class)
public class MarketOptionActivityTest {

	/** 开着 GPS、只有粗略定位权限、哪个来源都没有上次位置：位置为空，不拿 0,0 充数 */
	@Test
	public void locationWithOnlyCoarsePermissionAndNoFixIsNull() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		assertNull(com.wellebex.device.DeviceInfo2.getLocation(app));
	}

	/** 已在自选页的合约再点一次即移除，自选文件里也没有了 */
	@Test
	public void selfSelectedContractIsRemovedOnTheSecondClick() {
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.regContract(3, 201, "豆粕2605", 0);
		MarketOptionActivity.regContract(3, 201, "豆粕2605", 0);
		MarketOptionActivity.readZiXuanFile();
		assertFalse(MarketOptionActivity.quotePageList.get(0).isContainsZixuan(3, 201));
	}

	/** 码表页的第五行长按，菜单开在这一行下面，手指点菜单的“加入自选”字样，合约进了自选 */
	@Test
	public void longPressMenuAddsTheRowToSelfSelected() throws Exception {
		loadCodeTable();
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.curIndex = 0;
		MarketOptionActivity activity = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		activity.gallery.setSelection(2); // 上期所一页：自选页、主力页之后
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = (ListView) activity.curView;

		for (int i = 0; i < 50 && activity.longClickMenuPop == null; i++) { // 列表取报价时长按不出菜单：报价到了再按
			Thread.sleep(100);
			touch(list.getChildAt(4), 1000);
		}
		int[] row = new int[2]; // 菜单开在所按的行下沿（第五行），不是再往下一个行距
		list.getChildAt(4).getLocationInWindow(row);
		assertEquals(row[1] + list.getChildAt(4).getHeight(), ((android.view.WindowManager.LayoutParams) activity.longClickMenuPop.getContentView().getRootView().getLayoutParams()).y);
		View addText = activity.longClickMenuPop.getContentView().findViewById(R.id.addZixuan);
		touch(addText, 100);
		assertEquals(1, MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().size());
	}

	/** 状态条：默认常驻合约不在码表里，第一次点开搜索；选中螺纹2605 后再点，打开它的看盘界面 */
	@Test
	public void statusStripOpensThePickedContractsChart() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().addListener(com.dorrazo.bamboo.trans.option.OptionMessageHandler.getInstance(org.robolectric.RuntimeEnvironment.getApplication()));
		TestMyApplication.dropQuoteConnection(); // 前面测试留下的行情连接在时，新的连接请求不起作用
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> OptionManager.getInstance().getStockHandler().clientSocket != null && OptionManager.isConnected()));
		MabiaoManager.getInstance().resetAndRequest(); // 码表到达后建起搜索索引
		assertTrue(TestMyApplication.await(() -> com.dorrazo.base.greendao.GreenDaoManager.getSearchItemContractListCount() >= 7));
		com.dorrazo.advanced.bambooutils.utils.MarketConfigManager.getInstance().loadConfig(org.robolectric.RuntimeEnvironment.getApplication(), false);
		MarketOptionActivity.curIndex = 0;
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.findViewById(R.id.layout_status_all).performClick();
		Intent toSearch = shadowOf(home).getNextStartedActivity();
		GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, toSearch).setup().get();
		// 码表可能还在写进搜索索引：输入到搜出结果为止
		assertTrue(TestMyApplication.await(() -> { search.searchText.setText("rb26"); return search.searchList.getCount() > 0; }));
		search.searchList.performItemClick(null, 0, 0);

		home.findViewById(R.id.layout_status_all).performClick();
		Intent toChart = shadowOf(home).getNextStartedActivity();
		assertEquals(WatchChartTakeOrderActivity.class.getName(), toChart.getComponent().getClassName());
		assertEquals(103, toChart.getIntExtra("nameId", 0));
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 行情重新登录（行情账号页的添加、切回通用账号：新的连接）后，服务的重载事件让首页重发当前页的订阅 */
	@Test
	public void quoteReloginResubscribesTheCurrentPage() throws Exception {
		homeOnTheMainPage();
		QuoteCache.clearAll(); // 服务收到登录成功：清掉缓存的订阅，再发重载事件
		org.greenrobot.eventbus.EventBus.getDefault().post(new app.quote.bean.BundleRequest(
				com.dorrazo.advanced.common.constants.AppConstants.takeOrderEventName, 71));
		assertTrue(TestMyApplication.await(() -> QuoteCache.isSubscribed("4,101", false))); // 沪铜2603
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 断线后重连的登录应答（未连接变为已连接，ReconnectHandler 发出状态事件；服务对重连的应答不发重载事件）让首页重发当前页的订阅 */
	@Test
	public void reconnectedQuoteResubscribesTheCurrentPage() throws Exception {
		homeOnTheMainPage();
		QuoteCache.clearAll();
		app.connect.handler.QuoteConnectionMonitor.onNetworkStatusChanged(0, 3, null); // 事件 8 没有下一个地址：未连接
		app.connect.handler.QuoteConnectionMonitor.onNetworkStatusChanged(0, 1, null); // 重连后的登录应答
		assertTrue(TestMyApplication.await(() -> QuoteCache.isSubscribed("4,101", false))); // 沪铜2603
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 看盘界面订阅它的合约（顶掉首页当前页的订阅），回到首页后当前页重新订阅 */
	@Test
	public void comingBackFromAChartResubscribesTheCurrentPage() throws Exception {
		org.robolectric.android.controller.ActivityController<MarketOptionActivity> controller = homeOnTheMainPage();
		assertTrue(TestMyApplication.await(() -> QuoteCache.isSubscribed("4,101", false))); // 沪铜2603
		controller.pause().stop();
		controller.get().application.dispatchIntent(new Intent().putExtra("request", 12).putExtra("MarketID", (byte) 4).putExtra("NameID", 103)
				.putExtra("optionSimpleFlag", (byte) 1).putExtra("isOptionRequest", 0), "WatchChartTakeOrderActivity"); // 螺纹2605 的看盘界面
		assertTrue(TestMyApplication.await(() -> !QuoteCache.isSubscribed("4,101", false)));
		controller.restart().start().resume();
		assertTrue(TestMyApplication.await(() -> QuoteCache.isSubscribed("4,101", false)));
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 行情连接、码表就绪，首页在主力页画过一帧（首次绘制后列表才订阅） */
	private static org.robolectric.android.controller.ActivityController<MarketOptionActivity> homeOnTheMainPage() throws Exception {
		loadCodeTable();
		TestMyApplication.dropQuoteConnection();
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> OptionManager.getInstance().getStockHandler().clientSocket != null && OptionManager.isConnected()));
		MarketOptionActivity.curIndex = 1; // 主力页
		org.robolectric.android.controller.ActivityController<MarketOptionActivity> controller = Robolectric.buildActivity(MarketOptionActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		controller.get().curView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 354, android.graphics.Bitmap.Config.ARGB_8888)));
		return controller;
	}

	/** 自选页长按最后一行删除自选：行由列表自己移除（首页不先按自选重建），另一行留下 */
	@Test
	public void deletingTheLastSelfSelectedRowLeavesTheOtherRow() throws Exception {
		loadCodeTable();
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.regContract(4, 101, "沪铜2603", 0);
		MarketOptionActivity.regContract(3, 201, "豆粕2605", 0);
		MarketOptionActivity.curIndex = 0;
		MarketOptionActivity activity = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = (ListView) activity.curView;

		for (int i = 0; i < 50 && activity.longClickMenuPop == null; i++) {
			Thread.sleep(100);
			touch(list.getChildAt(1), 1000);
		}
		touch(activity.longClickMenuPop.getContentView().findViewById(R.id.addZixuan), 100); // 删除自选
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(MarketOptionActivity.quotePageList.get(0).isContainsZixuan(4, 101));
		assertFalse(MarketOptionActivity.quotePageList.get(0).isContainsZixuan(3, 201));
	}

	/** 交易菜单（MenuAdapter）：未登录时点资金明细只提示、不打开界面；登录后同一行打开资金明细 */
	@Test
	public void tradingMenuOpensAccountRowsOnlyWhenLoggedIn() throws Exception {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		try {
			for (boolean loggedOut : new boolean[] {true, false}) {
				app.trade.login.TraderManager.isAutoRefresh = loggedOut;
				home.showUserMenu();
				shadowOf(Looper.getMainLooper()).idle();
				ListView menu = home.userDialog.findViewById(R.id.menu_list);
				View fundRow = null;
				for (int i = 0; i < menu.getChildCount(); i++) {
					if ("资金明细".equals(((TextView) menu.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
						fundRow = menu.getChildAt(i);
					}
				}
				while (shadowOf(home).getNextStartedActivity() != null) { // 首页打开时另开的界面不算
				}
				touch(fundRow.findViewById(R.id.text), 100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // 列表在按下态结束后才算点了这一行
				Intent next = shadowOf(home).getNextStartedActivity();
				assertEquals(loggedOut ? null : FundDetailsActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
				home.userDialog.dismiss();
			}
		} finally {
			app.trade.login.TraderManager.isAutoRefresh = true;
		}
	}

	/** 常驻合约栏：选为常驻合约的沪银2606 显示名称和最新价，涨跌随动态行情按昨收算 */
	@Test
	public void statusStripShowsTheStandingContractsQuote() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		TestMyApplication.dropQuoteConnection();
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> OptionManager.getInstance().getStockHandler().clientSocket != null && OptionManager.isConnected()
				&& MabiaoManager.getContractByKey("ag2606") != null));
		MarketOptionActivity.curIndex = 0;
		org.robolectric.android.controller.ActivityController<MarketOptionActivity> controller = Robolectric.buildActivity(MarketOptionActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop(); // 在搜索里选了常驻合约，回到首页
		app.draw.util.common.AppUtils.saveStringPref("standingContract", "4,104");
		controller.restart().start().resume();
		MarketOptionActivity home = controller.get();
		TextView name = home.findViewById(R.id.tv_statusbar_title);
		TextView price = home.findViewById(R.id.tv_statusbar_new);
		TextView change = home.findViewById(R.id.tv_statusbar_appdep);
		assertTrue(TestMyApplication.await(() -> price.getText().toString().matches("\\d+")));
		assertEquals("沪银2606", name.getText().toString());
		float preClose = QuoteCache.findQuoteInContracts("4,104").getPreClose();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(2500); // 动态行情每秒一次
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Float.parseFloat(price.getText().toString()) - preClose, Float.parseFloat(change.getText().toString()), 0.5f);
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 隐藏不关注品种，范围为默认的“仅主力页面”：隐藏的沪铜只离开主力页（特殊页 1），在上期所等页照常显示 */
	@Test
	public void hiddenVarietyLeavesTheMainPageOnly() throws Exception {
		loadCodeTable();
		app.serverip.ContractCache.hideVarieties.add(new com.dorrazo.advanced.communication.market.struct.HideVarietyJson("4", "SHFE", "cu", "沪铜", 1));
		app.serverip.ContractCache.initialized = true;
		try {
			MarketQuoteListView page = new MarketQuoteListView(org.robolectric.RuntimeEnvironment.getApplication());
			for (com.dorrazo.advanced.communication.market.struct.PageBean shown : MabiaoManager.allPages) {
				page.setPageId(shown.getPageIndex());
				assertEquals(shown.getPageTitle(), shown.getPageCount() == 1, MarketOptionActivity.isNeedHide(MabiaoManager.getContractByKey("cu2603"), page));
			}
		} finally {
			app.serverip.ContractCache.hideVarieties.clear();
		}
	}

	/** 手指按在 view 中央 ms 毫秒再抬起，经它所在窗口分发 */
	private static void touch(View v, long ms) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void loadCodeTable() throws Exception {
		if (MabiaoManager.getContractByKey("m2605") == null) { // 自选页只列码表里有的合约：没有码表时从替身行情服务器取一次
			TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
			TestMyApplication.dropQuoteConnection();
			OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
			for (int i = 0; i < 300 && MabiaoManager.getContractByKey("m2605") == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			OptionManager.getInstance().killStockHandler("test");
		}
	}

	/** 首页打开后显示自选页，行里是缓存中的最新价 */
	@Test
	public void homeScreenListsCachedQuoteOfSelfSelectedPage() throws Exception {
		loadCodeTable();
		ArrayList<CommContractBean> keys = new ArrayList<CommContractBean>();
		keys.add(new CommContractBean(3, 201));
		QuoteCache.setContractKeys(keys);
		QuoteBean quote = new QuoteBean();
		quote.setMarketId(3);
		quote.setNameId(201);
		quote.setLastPrice(2895f);
		quote.setYClose(2890f);
		quote.setOpenPrice(2890f);
		CommContractResBeanBox box = new CommContractResBeanBox();
		box.getQuotes().add(quote);
		ArrayList<Parcelable> list = new ArrayList<Parcelable>();
		list.add(box);
		QuoteCache.cacheQuoteBeans(list);
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.regContract(3, 201, "豆粕2605", 0);

		MarketOptionActivity.curIndex = 0; // 首页回到上次看的页：同一进程里前面的测试翻过页
		MarketOptionActivity activity = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.curView instanceof MarketQuoteListView);
		ContractListAdapter adapter = (ContractListAdapter) ((MarketQuoteListView) activity.curView).getAdapter();
		Map<?, ?> row = (Map<?, ?>) adapter.getItem(0);
		assertTrue(String.valueOf(row.get("zui_xin")), String.valueOf(row.get("zui_xin")).contains("2895"));
	}

	/** 自选页收到整批行情：成交额一格随新行情更新 */
	@Test
	public void quoteBatchUpdatesTheTurnoverCell() throws Exception {
		loadCodeTable();
		ArrayList<CommContractBean> keys = new ArrayList<CommContractBean>();
		keys.add(new CommContractBean(3, 201));
		QuoteCache.setContractKeys(keys);
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.regContract(3, 201, "豆粕2605", 0);
		MarketOptionActivity.curIndex = 0;
		MarketOptionActivity activity = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		QuoteBean quote = new QuoteBean();
		quote.setMarketId(3);
		quote.setNameId(201);
		quote.setLastPrice(2895f);
		quote.setYClose(2890f);
		quote.setOpenPrice(2890f);
		quote.setTurnover(50000f);
		ArrayList<QuoteBean> quotes = new ArrayList<QuoteBean>();
		quotes.add(quote);
		((MarketQuoteListView) activity.curView).updateQuotes(quotes);

		Map<?, ?> row = (Map<?, ?>) ((MarketQuoteListView) activity.curView).getAdapter().getItem(0);
		assertTrue(String.valueOf(row.get("turnOver")), String.valueOf(row.get("turnOver")).contains("5.00万"));
	}

	/** 新装首次启动（抬头从未设置过）：涨跌列头在默认的涨跌、涨幅间切换，成交量列头在成交量、持仓量间切换 */
	@Test
	public void columnHeadersToggleTheDefaultColumnsOnAFirstStart() {
		MarketOptionActivity.readQuteHeadSetting(); // LogoActivity.startApplication 读入抬头设置
		MarketOptionActivity.readZiXuanFile();
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().clear();
		MarketOptionActivity.regContract(3, 201, "豆粕2605", 0);
		MarketOptionActivity.curIndex = 0;
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		TextView upDown = home.findViewById(R.id.btn_zd_zf_toggle);
		TextView volume = home.findViewById(R.id.btn_zengcang);
		assertEquals("涨跌", upDown.getText().toString());
		upDown.performClick();
		assertEquals("涨幅%", upDown.getText().toString());
		upDown.performClick();
		assertEquals("涨跌", upDown.getText().toString());
		assertEquals("成交量", volume.getText().toString());
		volume.performClick();
		assertEquals("持仓量", volume.getText().toString());
	}

	/** 由网页链接启动的应用（HandleWebMsgActivity 经 LogoActivity 把链接的值交给首页）：首页打开链接所指的资讯并清除标记 */
	@Test
	public void webLinkThatStartedTheAppOpensItsNews() {
		android.os.Bundle link = new android.os.Bundle();
		link.putString(HandleWebMsgActivity.WEBKEY_MODULE, HandleWebMsgActivity.WEB_OPEN_APP_FUN_NEWS);
		link.putString(HandleWebMsgActivity.WEBKEY_NEWS_ID, "2612150001");
		HandleWebMsgActivity.isWebOpen = true;
		Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MarketOptionActivity.class).putExtra(HandleWebMsgActivity.INTENT_KEY_BUNDLE, link);
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class, start).setup().get();
		Intent next;
		while ((next = shadowOf(home).getNextStartedActivity()) != null && !next.getComponent().getClassName().equals(com.dorrazo.bamboo.news.NewsActivity.class.getName())) {
		}
		assertEquals("2612150001", next.getStringExtra("id"));
		assertFalse(HandleWebMsgActivity.isWebOpen);
	}

	/** 长按预警先开沪铜2603、填了上限，再开沪铅2604：对话框名叫沪铅2604，上限是空的 */
	@Test
	public void secondWarningDialogNamesItsOwnContract() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.showEarlyWarningDialog(4, 101, "沪铜2603", "cu2603", null, 0);
		home.warningDialog.maxPriceInput.setValue("67890");
		home.showEarlyWarningDialog(4, 107, "沪铅2604", "pb2604", null, 0);
		assertEquals("沪铅2604", ((TextView) home.warningDialog.findViewById(R.id.contract_name_text)).getText().toString());
		assertEquals("", home.warningDialog.maxPriceInput.getValue());
	}

	/** 首页标题栏的按钮图缺，各带字：搜索、资讯（自定义标题栏里的名字），侧边菜单 */
	@Test
	public void titleButtonsCarryTheirWords() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		assertEquals("搜索", wordOf(home.actTitleLayout.buttonFor(1)));
		assertEquals("24小时资讯", wordOf(home.actTitleLayout.buttonFor(2)));
		assertEquals("菜单", wordOf(home.findViewById(R.id.act_title_right_btn_1)));
	}

	/** 状态栏的通报带单引号写的链接：点状态栏打开这个链接 */
	@Test
	public void noticeLinkInSingleQuotesOpensTheLink() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		com.dorrazo.advanced.communication.market.struct.NoticeInfoBean notice = new com.dorrazo.advanced.communication.market.struct.NoticeInfoBean();
		notice.setByPromptModule(7);
		notice.setContent("<a href='https://example.com/open'>开户</a>");
		MarketOptionActivity.currentInfo = notice;
		boolean synced = app.notice.NoticeManager.syncCompleted;
		app.notice.NoticeManager.syncCompleted = true;
		home.showStatusBarPositon();
		home.findViewById(R.id.layout_status_all).performClick();
		MarketOptionActivity.currentInfo = null;
		app.notice.NoticeManager.syncCompleted = synced;
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(OpenAccountActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://example.com/open", next.getStringExtra("URL"));
	}

	/** 按钮里显示的字（没有字为 null） */
	static String wordOf(View button) {
		for (int i = 0; i < ((android.view.ViewGroup) button).getChildCount(); i++) {
			if (((android.view.ViewGroup) button).getChildAt(i) instanceof TextView) {
				return ((TextView) ((android.view.ViewGroup) button).getChildAt(i)).getText().toString();
			}
		}
		return null;
	}
}
