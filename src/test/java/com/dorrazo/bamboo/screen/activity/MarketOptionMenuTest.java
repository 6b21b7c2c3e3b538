package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppStartupTasks;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import app.draw.util.common.AppUtils;
import c.h.c.c.bridge.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class MarketOptionMenuTest {

	/** 首页侧边主菜单点“排名”打开排行界面；菜单一行只有图标和名称（个人中心的两行字只在它那一行），一屏放得下多行 */
	@Test
	public void mainMenuRankingOpensRanking() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		tapMainMenu(home, 45);
		assertTrue(home.gridView.getChildCount() >= 8);
		assertEquals(QuoteRankingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** 主菜单里首页直接执行的行：设置、论坛、公告、关于、开户、财经日历、期权询价各开其界面，“退出”结束首页 */
	@Test
	public void mainMenuRowsOpenTheirFunctions() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		Object[][] screens = {{1, com.dorrazo.bamboo.sets.ConfigSettingActivity.class}, {19, FuturesRingActivity.class},
				{21, DorraZoNoticeActivity.class}, {22, DorrazoAboutActivity.class}, {25, OpenAccountOnLineActivity.class},
				{29, FinancialCalenderWebViewActivity.class}, {31, OptionInquiryListActivity.class}};
		for (Object[] entry : screens) {
			tapMainMenu(home, (Integer) entry[0]);
			assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		tapMainMenu(home, 52);
		assertTrue(home.isFinishing());
	}

	/** 主菜单“账户相关”打开交易菜单：每一项打开它的界面并收起交易菜单，“交易通知”弹出通知框 */
	@Test
	public void tradingMenuEntriesOpenTheirScreens() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		Object[][] screens = {{12, FundDetailsActivity.class}, {13, TransferMoneyActivity.class}, {14, TradingLogActivity.class},
				{15, BillInquiryActivity.class}, {23, ModifyPasswordMainActivity.class}, {39, TransactionsAnalysisActivity.class},
				{28, TransferHKEXFundsActivity.class}, {30, OptionExerciseActivity.class}, {44, OptionAssociatedActivity.class}};
		for (Object[] entry : screens) {
			tapTradingMenu(home, (Integer) entry[0]);
			assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertTrue(!home.userDialog.isShowing());
		}
		tapTradingMenu(home, 24);
		assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.BillShowDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** 交易菜单“注销”：确认后交给交易服务退出登录（请求 25），登录信息清掉 */
	@Test
	public void tradingMenuLogoutSendsLogout() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		TraderManager.loginBean = new FixLoginResBean();
		TraderManager.isAutoRefresh = false; // 已登录
		tapTradingMenu(home, 17);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		TraderManager.isAutoRefresh = true;
		assertEquals(25, lastTradeRequest(home).getIntExtra("request", -1));
		assertNull(TraderManager.loginBean);
	}

	/** 交易菜单“保证金监控中心”：先向交易服务要监控中心的登录参数（请求 45） */
	@Test
	public void tradingMenuMarginInquiryAsksForTheMonitoringKey() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		AppConstants.monitorFlag = "1";
		AppConstants.monitorRequested = false;
		tapTradingMenu(home, 16);
		BambooUtil.clearEarnestInquiry(); // 不等连接超时
		AppConstants.monitorFlag = "";
		AppConstants.monitorRequested = false;
		assertEquals(45, lastTradeRequest(home).getIntExtra("request", -1));
	}

	/** 登录时问过监控中心、它应答了本账户（18110，结果 Y）：交易菜单“保证金查询”再点时重新向交易服务要登录参数（请求 45） */
	@Test
	public void marginAnswerLetsTheMenuAskTheCentreAgain() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication(); // 应答的对话框不在这里看
		AppConstants.monitorRequested = true; // 当日首次登录时发出的查询
		com.dorrazo.advanced.communication.trade.response.EarnestInquiryResTBean answer = new com.dorrazo.advanced.communication.trade.response.EarnestInquiryResTBean();
		answer.parse("10001=8001\u000110901=Y\u000120296=0001\u000120297=8001\u000120298=2d964a99\u0001");
		com.dorrazo.bamboo.trans.service.TradeMessageHandler.getInstance(home).onTradeReturn(com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG.EARNEST_INQUIRY, answer, null);
		tapTradingMenu(home, 16);
		BambooUtil.clearEarnestInquiry(); // 不等连接超时
		AppConstants.monitorFlag = "";
		AppConstants.monitorState = 0;
		AppConstants.monitorRequested = false;
		assertEquals(45, lastTradeRequest(home).getIntExtra("request", -1));
	}

	/** 保证金监控中心对话框：网页下面的按钮写着“关闭”，点它关掉对话框 */
	@Test
	public void marginDialogClosesByItsCloseButton() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.showEarnestInquiryDialog(home, "companyID=0001&userid=8001");
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		android.widget.Button close = (android.widget.Button) dialog.findViewById(R.id.button);
		close.performClick();
		assertEquals("关闭", close.getText().toString());
		assertTrue(!dialog.isShowing());
	}

	/** 保证金监控中心对话框铺满屏幕，底色不透明，下面的首页不透出来 */
	@Test
	public void marginDialogHidesHomeUnderItsPanel() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		home.showEarnestInquiryDialog(home, "companyID=0001&userid=8001");
		android.view.ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		android.graphics.drawable.Drawable panel = content.getChildAt(0).getBackground();
		ShadowDialog.getLatestDialog().dismiss();
		assertTrue(panel instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) panel).getAlpha() == 255);
	}

	/** 交易通知：账户相关的“交易通知”行打开的通知框，标题右边关掉它的按钮有图 */
	@Test
	public void tradingNoticeShowsItsCloseImage() {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		BambooTradingService.currentContext = home;
		tapTradingMenu(home, 24);
		android.widget.ImageView close = ShadowDialog.getLatestDialog().findViewById(R.id.title_right_btn);
		assertTrue(close.isShown() && close.getDrawable() != null);
	}

	/** 签约解约：交易编码 601 的账户（8004）登录后，交易菜单有“签约解约”，其“签约”行打开签约网页 */
	@Test
	public void signingRowOpensTheSigningPageFor601() throws Exception {
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		app.trade.login.TradeSessionHandler session = com.dorrazo.bamboo.trans.option.TestMyApplication.loginAtTradeServer("8004", "444444", () -> home);
		for (int i = 0; i < 200 && !"601".equals(TraderManager.currentTradingCode); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		String url = null;
		org.robolectric.shadows.ShadowChoreographer.setPaused(true); // 网页等待圈无限旋转
		try {
			tapTradingMenu(home, 46);
			SigningRescissionActivity rows = Robolectric.buildActivity(SigningRescissionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView list = (ListView) rows.findViewById(R.id.selectListView);
			for (int i = 0; i < list.getCount(); i++) {
				if ("signing".equals(((Map<?, ?>) list.getItemAtPosition(i)).get("nameId"))) list.performItemClick(null, i, i);
			}
			OpenAccountActivity page = Robolectric.buildActivity(OpenAccountActivity.class, shadowOf(rows).getNextStartedActivity()).setup().get();
			url = shadowOf(((com.dorrazo.bamboo.screen.fragment.WebViewFragment) page.getFragmentManager()
					.findFragmentById(R.id.open_account_webview_fragment)).webView).getLastLoadedUrl();
		} finally {
			org.robolectric.shadows.ShadowChoreographer.setPaused(false);
			session.closeConnection("test end");
			tradeserver.TradeServer.listening.close();
			com.dorrazo.advanced.trading.TradeState.connectStatus = 0;
			com.dorrazo.advanced.trading.TradeState.loginState = 0;
			com.dorrazo.advanced.trading.TradeState.tradeType = TraderManager.currentTradingCode = "";
			TraderManager.isAutoRefresh = true;
			TraderManager.sessionActive = false;
		}
		assertTrue(url, url.startsWith("http://pfcs.example/mobile/account/sign?input="));
	}

	/** 菜单项都看过、重要机制说明读过（菜单按钮无红点）时，首页开着、侧边菜单已画出，启动的金融假期请求经云端替身答复今天是假期：菜单按钮亮红点，财经日历一行亮标记 */
	@Test
	public void holidayAnswerMarksTheMenuButtonAndTheCalendarRowWhileTheHomeShows() throws Exception {
		String[] menuOptionItems = MenuFunctionManager.menuOptionItems.clone(); // 首次安装的标记，测完放回
		for (String item : menuOptionItems) {
			MenuFunctionManager.onFunctionChanged(new StringTriple(item.split(",")[0], MenuFunctionManager.menuOptionGroup, "", ""));
		}
		AppUtils.setBooleanPref("key_faq_show", true);
		AppUtils.setBooleanPref("key_risk_show", true);
		AppUtils.saveStringPref("key_faq_version", "1.0");
		AppUtils.setBooleanPref("key_isornot_financialcalendar", false);
		Path holidays = Files.createTempFile("holidays", ".txt");
		Files.write(holidays, (DateUtils.today() + "\n").getBytes(StandardCharsets.UTF_8));
		TestMyApplication.startCloudProxy("stubs/cloudserver/faq.json", holidays.toString());
		MarketOptionActivity home = Robolectric.buildActivity(MarketOptionActivity.class).setup().get();
		android.view.View menuButton = home.findViewById(R.id.act_title_right_btn_1);
		boolean dotBefore = hasDot(menuButton);
		int position = menuPosition(home, 29);
		home.flingMenuGroup.toggleMenu(1);
		home.gridView.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		android.view.View calendarMark = home.gridView.getChildAt(position - home.gridView.getFirstVisiblePosition()).findViewById(R.id.menu_item_new);
		int markBefore = calendarMark.getVisibility();
		try {
			AppStartupTasks.startBackgroundTasks();
			assertTrue(TestMyApplication.await(() -> AppUtils.readBooleanFlag("key_isornot_financialcalendar", false)));
			assertTrue(TestMyApplication.await(() -> hasDot(menuButton)));
		} finally {
			TestMyApplication.stopCloudProxy();
			Files.delete(holidays);
			MenuFunctionManager.menuOptionItems = menuOptionItems;
		}
		assertFalse(dotBefore);
		assertEquals(android.view.View.GONE, markBefore);
		assertEquals(android.view.View.VISIBLE, calendarMark.getVisibility());
	}

	/** 按钮上有没有小红点 */
	private static boolean hasDot(android.view.View button) {
		for (int i = 0; i < ((android.view.ViewGroup) button).getChildCount(); i++) {
			android.view.View child = ((android.view.ViewGroup) button).getChildAt(i);
			if (child instanceof android.widget.ImageView && ((android.widget.ImageView) child).getDrawable() != null
					&& shadowOf(((android.widget.ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.shape_cycle_new) {
				return true;
			}
		}
		return false;
	}

	/** 主菜单“账户相关”打开交易菜单，点标记为 flag 的行 */
	private static void tapTradingMenu(MarketOptionActivity home, int flag) {
		tapMainMenu(home, 38);
		ListView list = (ListView) home.userDialog.findViewById(R.id.menu_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (Integer.valueOf(flag).equals(((Map<?, ?>) list.getItemAtPosition(i)).get("flag"))) {
				list.performItemClick(null, i, i);
			}
		}
	}

	private static Intent lastTradeRequest(MarketOptionActivity home) {
		Intent last = null;
		for (Intent started : shadowOf(home.getApplication()).getAllStartedServices()) {
			if (BambooTradingService.class.getName().equals(started.getComponent().getClassName())) {
				last = started;
			}
		}
		return last;
	}

	/** 打开侧边主菜单，点菜单ID为 menuId 的项 */
	private static void tapMainMenu(MarketOptionActivity home, int menuId) {
		int position = menuPosition(home, menuId);
		home.flingMenuGroup.toggleMenu(1);
		home.gridView.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		home.gridView.getChildAt(position - home.gridView.getFirstVisiblePosition()).performClick();
	}

	/** 侧边主菜单中菜单ID为 menuId 的行的位置 */
	private static int menuPosition(MarketOptionActivity home, int menuId) {
		int position = -1;
		for (int i = 0; i < home.adapterForMenu.getCount(); i++) {
			if (home.adapterForMenu.getItemId(i) == menuId) {
				position = i;
			}
		}
		return position;
	}
}
