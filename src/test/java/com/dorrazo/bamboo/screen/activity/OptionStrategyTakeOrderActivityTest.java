package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.market.option.OptionManager;
import app.trade.login.TraderManager;

@RunWith(RobolectricTestRunner.class)
public class OptionStrategyTakeOrderActivityTest {

	private static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return done.call();
	}

	/** 策略工具条第一个按钮（看涨）打开的策略下单页，期权行情连到替身，所选期权的快照已到 */
	private static ActivityController<OptionStrategyTakeOrderActivity> openBullish() throws Exception {
		final int optionPort = TestMyApplication.freePort();
		TestMyApplication.startQuoteServer(optionPort, "stubs/quoteserver/quotes.txt");
		OptionManager.getInstance().killFuturesHandler("test"); // 前面测试留下的期权连接（看盘页订阅期权合约时建起）
		AppConstants.optionServerIp = "127.0.0.1";
		AppConstants.optionServerPort = optionPort;
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		OptionManager.getInstance().handleRequest(new Intent().putExtra("isOptionRequest", 1), "test");
		assertTrue(await(() -> OptionManager.getInstance().getFuturesHandler().isRunning() && AppConstants.optionRuleMap.containsKey("12,20100")));

		// 策略工具条第一个按钮的启动方式：认购合约列表（豆粕 2800、2850 认购），选第一个
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ArrayList<String> calls = new ArrayList<>(Arrays.asList("12,20100", "12,20101"));
		Intent intent = new Intent().putExtra("selectPosition", 0).putExtra("strategyType", 0).putExtra("pageId", 0)
				.putStringArrayListExtra("contractList", calls).putStringArrayListExtra("allContractList", calls);
		ActivityController<OptionStrategyTakeOrderActivity> controller = Robolectric.buildActivity(OptionStrategyTakeOrderActivity.class, intent).setup();
		controller.get().onWindowFocusChanged(true);
		assertTrue(await(() -> controller.get().optionBean != null));
		return controller;
	}

	/** 看涨策略（认购，买）：打开即订阅所选期权，快照到后下单按钮按卖一价，确认后发出下单请求 14 */
	@Test
	public void bullishStrategyOrdersTheChosenCallAtTheAsk() throws Exception {
		ActivityController<OptionStrategyTakeOrderActivity> controller = openBullish();
		OptionStrategyTakeOrderActivity screen = controller.get();

		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.clearStartedServices();
		TraderManager.sessionActive = true; // 已登录
		TraderManager.isAutoRefresh = false;
		screen.inputPopup.getConfirmButton().performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();
		TraderManager.sessionActive = false;
		TraderManager.isAutoRefresh = true;
		Intent sent = app.getNextStartedService();
		assertEquals(14, sent.getIntExtra("request", -1));
		assertEquals("m2605-C-2800", sent.getStringExtra("contract"));
		assertEquals("2", sent.getStringExtra("exchangeNo")); // 标的豆粕的交易所：大商所
		assertEquals("1", sent.getStringExtra("bidask"));
		assertEquals("1", sent.getStringExtra("ordervol"));
		assertEquals(screen.optionBean.getAskList().get(0).getValue(), Float.parseFloat(sent.getStringExtra("orderprice")), 0.001);

		// 询价：已登录且交易类型支持询价时，询价按钮发出询价请求 55（所选期权）
		String tradeType = TradeState.tradeType;
		TradeState.loggedIn = true;
		TradeState.tradeType = "2";
		app.clearStartedServices();
		screen.findViewById(R.id.inquiryText).performClick();
		TradeState.loggedIn = false;
		TradeState.tradeType = tradeType;
		Intent inquiry = app.getNextStartedService();
		assertEquals(55, inquiry.getIntExtra("request", -1));
		assertEquals("m2605-C-2800", inquiry.getStringExtra("contractID"));
		controller.pause().stop().destroy();
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 看涨策略的收益图：所选期权的行情到后，画出收益线（期权价格处的折点、其后的斜线） */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void bullishStrategyDrawsItsPayoffLine() throws Exception {
		ActivityController<OptionStrategyTakeOrderActivity> controller = openBullish();
		OptionStrategyTakeOrderActivity screen = controller.get();
		boolean drawn = await(() -> WatchChartLinesTest.pixels(screen.optionStrategyView, app.market.draw.OptionPayoffChart.colorAccent) > 0);
		controller.pause().stop().destroy();
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		assertTrue(drawn);
	}

	/** 标题一行：返回、合约名、K线（去看盘下单页）、帮助（策略说明弹窗）并排，两个按钮带字 */
	@Test
	public void titleRowHoldsNameChartAndHelp() throws Exception {
		ActivityController<OptionStrategyTakeOrderActivity> controller = openBullish();
		OptionStrategyTakeOrderActivity screen = controller.get();
		android.view.View back = screen.findViewById(R.id.act_title_left_btn), name = screen.findViewById(R.id.contractName),
				chart = screen.findViewById(R.id.go_to_watch), help = screen.findViewById(R.id.helpButton);
		int[] b = new int[2], n = new int[2], c = new int[2], h = new int[2];
		back.getLocationInWindow(b);
		name.getLocationInWindow(n);
		chart.getLocationInWindow(c);
		help.getLocationInWindow(h);
		String chartWord = MarketOptionActivityTest.wordOf(chart), helpWord = MarketOptionActivityTest.wordOf(help);
		controller.pause().stop().destroy();
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		assertTrue(b[1] == c[1] && c[1] == h[1] && n[1] < b[1] + back.getHeight());
		assertTrue(b[0] < n[0] && n[0] < c[0] && c[0] < h[0]);
		assertEquals("K线", chartWord);
		assertEquals("帮助", helpWord);
	}

	/** 策略视图（价格、买卖量、下单）占去策略说明之下的整页，不只一行高 */
	@Test
	public void strategyViewTakesTheRestOfThePage() throws Exception {
		ActivityController<OptionStrategyTakeOrderActivity> controller = openBullish();
		OptionStrategyTakeOrderActivity screen = controller.get();
		android.view.View strategy = screen.findViewById(R.id.strategyView), page = (android.view.View) strategy.getParent();
		int bottom = strategy.getBottom(), pageHeight = page.getHeight(), height = strategy.getHeight();
		controller.pause().stop().destroy();
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		assertEquals(pageHeight, bottom);
		assertTrue(height > pageHeight / 2);
	}

	/** 帮助（策略说明弹窗）的两段说明有底色（面板色），不压在页面的字上 */
	@Test
	public void helpNotesStandOnThePanelColour() throws Exception {
		ActivityController<OptionStrategyTakeOrderActivity> controller = openBullish();
		OptionStrategyTakeOrderActivity screen = controller.get();
		((android.view.ViewGroup) screen.findViewById(R.id.helpButton)).getChildAt(0).performClick(); // 按钮里的容器接点击
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		boolean shown = help.isShowing();
		android.graphics.drawable.Drawable bg = help.getContentView().getBackground();
		help.dismiss();
		controller.pause().stop().destroy();
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		assertTrue(shown);
		assertEquals(0xFF, ((android.graphics.drawable.ColorDrawable) bg).getAlpha());
	}
}
