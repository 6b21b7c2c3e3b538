package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;
import com.dorrazo.bamboo.screen.view.OptionQuoteView;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

@RunWith(RobolectricTestRunner.class)
public class OptionQuotePageTest {

	private static boolean await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return done.call();
	}

	private static android.view.View findText(android.view.View root, String text) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
		root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	private static org.robolectric.android.controller.ActivityController<MarketOptionActivity> homeController;

	/** 期权行情连到测试的行情服务（期权连接由期权页自己建立），打开首页翻到豆粕期权页，等T型表有行 */
	private static MarketOptionActivity openOptionPage() throws Exception {
		final int optionPort = TestMyApplication.freePort();
		TestMyApplication.startQuoteServer(optionPort, "stubs/quoteserver/quotes.txt");
		AppConstants.optionServerIp = "127.0.0.1";
		AppConstants.optionServerPort = optionPort;
		TestMyApplication.dropQuoteConnection();
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0).putExtra("killHandler", true), "test");
		OptionManager.getInstance().killFuturesHandler("test"); // 期权连接由期权页自己建立
		AppConstants.optionRules.clear(); // 同一进程里前面的测试留下的期权码表：像刚启动时一样为空
		AppConstants.optionCodesByRuleKey.clear();
		assertTrue(await(() -> MabiaoManager.allPages != null && MabiaoManager.allPages.size() == 7
				&& OptionManager.getInstance().getStockHandler().clientSocket != null && OptionManager.isConnected()));

		MarketOptionActivity.readOptionTitleSetting(org.robolectric.RuntimeEnvironment.getApplication()); // 期权表头（启动时读入）：默认五列
		homeController = Robolectric.buildActivity(MarketOptionActivity.class).setup();
		MarketOptionActivity home = homeController.get();
		home.gallery.setSelection(home.gallery.getCount() - 3); // 倒数第三页：豆粕期权（后面是港股、A股）
		assertTrue(await(() -> home.curView instanceof OptionQuoteView && !((OptionQuoteView) home.curView).getCurrentQuoteList().isEmpty()));
		return home;
	}

	/** 首页第一次翻到期权页（码表第4类页面）时才连期权行情：期权码表到齐后，标的物的认购期权按行权价排成行，订阅后各行显示最新价；长按菜单可加入自选 */
	@Test
	public void optionPageListsTheChainWithPrices() throws Exception {
		MarketOptionActivity home = openOptionPage();
		assertTrue(await(() -> home.curView instanceof OptionQuoteView && !((OptionQuoteView) home.curView).getCurrentQuoteList().isEmpty()
				&& !"****--".equals(((OptionQuoteView) home.curView).getCurrentQuoteList().get(0).get("zui_xin"))));
		assertEquals(1, ((GridCell) home.curView.getTag()).getRowIndex());
		List<Map<String, String>> calls = ((OptionQuoteView) home.curView).getCurrentQuoteList();
		assertEquals(5, calls.size());
		assertEquals("20108", calls.get(0).get("option_nameID")); // T型表按行权价降序（默认），3000 在前
		assertEquals("20100", calls.get(4).get("option_nameID"));
		// 左侧认购行按表头倒序的列序与列宽显示行情（…涨幅、最新价挨着行权价），与列名上下对齐；打开时横滑到头，最新价看得到
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		android.view.ViewGroup list = (android.view.ViewGroup) ((android.view.ViewGroup) home.curView).getChildAt(2);
		android.view.ViewGroup cells = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
		android.view.ViewGroup titleScroll = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) home.curView).getChildAt(1)).getChildAt(1);
		android.view.ViewGroup titles = (android.view.ViewGroup) ((android.view.ViewGroup) titleScroll.getChildAt(0)).getChildAt(0);
		assertEquals(AppConstants.optionQuoteTitles.size(), cells.getChildCount());
		for (int i = 0; i < cells.getChildCount(); i++) {
			int[] cell = new int[2], title = new int[2];
			cells.getChildAt(i).getLocationInWindow(cell);
			titles.getChildAt(i).getLocationInWindow(title);
			assertTrue(cell[0] == title[0] && cells.getChildAt(i).getWidth() == titles.getChildAt(i).getWidth());
		}
		int last = cells.getChildCount() - 1;
		assertTrue(((android.widget.TextView) cells.getChildAt(last)).getText().toString().matches("\\d+\\.\\d"));
		assertTrue(((android.widget.TextView) cells.getChildAt(last - 1)).getText().toString().endsWith("%"));
		assertTrue(titleScroll.getScrollX() > 0 && titles.getChildAt(last).getRight() - titleScroll.getScrollX() <= titleScroll.getWidth());
		// 行权价在中间，右侧为同一行权价的认沽；点「认沽」标签认沽排到左侧，点「行权价」改为升序
		android.widget.TextView strike = (android.widget.TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(1);
		assertEquals("3000", strike.getText().toString());
		android.view.View put = findText(home.curView, "认沽"); // 手指按住 150 ms（过了点击超时）再抬起
		int[] p = new int[2];
		put.getLocationInWindow(p);
		long down = android.os.SystemClock.uptimeMillis();
		put.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, p[0] + put.getWidth() / 2f, p[1] + put.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		put.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 150, android.view.MotionEvent.ACTION_UP, p[0] + put.getWidth() / 2f, p[1] + put.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20109", ((OptionQuoteView) home.curView).getPrimaryList().get(0).get("option_nameID"));
		org.robolectric.shadows.ShadowView.clickOn(findText(home.curView, "认购"));
		org.robolectric.shadows.ShadowView.clickOn((android.view.View) findText(home.curView, "行权价").getParent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2800", ((android.widget.TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals("20100", calls.get(0).get("option_nameID"));
		// 策略工具条「看涨」：本页的认购合约按行权价交给策略下单页
		home.curView.findViewById(com.dorrazo.bamboo.R.id.strategy_btn_1).performClick();
		assertEquals(java.util.Arrays.asList("12,20100", "12,20102", "12,20104", "12,20106", "12,20108"),
				shadowOf(home).getNextStartedActivity().getStringArrayListExtra("contractList"));
		// 手指点第一行的行权价：打开该行认购期权的看盘页
		shadowOf(home).clearNextStartedActivities();
		android.view.View name = ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(1);
		int[] at = new int[2];
		name.getLocationInWindow(at);
		long t = android.os.SystemClock.uptimeMillis();
		name.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + name.getWidth() / 2f, at[1] + name.getHeight() / 2f, 0));
		name.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, at[0] + name.getWidth() / 2f, at[1] + name.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle(); // 抬起后的点击由消息队列送出
		Intent chart = shadowOf(home).getNextStartedActivity();
		assertEquals(WatchChartTakeOrderActivity.class.getName(), chart.getComponent().getClassName());
		assertEquals(20100, chart.getIntExtra("nameId", 0));
		// 长按第一行，菜单的「加入自选」把该期权加到自选页
		MarketOptionActivity.readZiXuanFile();
		list.getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.longClickMenuPop.getContentView().findViewById(com.dorrazo.bamboo.R.id.addZixuanLayout).performClick();
		assertTrue(MarketOptionActivity.quotePageList.get(0).isContainsZixuan(12, 20100));
		MarketOptionActivity.regContract(12, 20100, "", 0); // 还原自选页
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		MarketOptionActivity.curIndex = 0; // 翻页记在静态的 curIndex 里：还原，后面的测试打开首页时仍在自选页
	}

	/** T型表一行长按菜单的「加入自选」：自选页列出该期权（自选页只列码表认得的合约，期权由期权码表认出） */
	@Test
	public void anOptionAddedFromTheLongPressMenuIsListedOnTheZiXuanPage() throws Exception {
		MarketOptionActivity home = openOptionPage();
		int nameId = addTheFirstRowToZiXuan(home);
		assertTrue(MarketOptionActivity.quotePageList.get(0).getCorrectZiXuanList().stream().anyMatch(z -> z.getMarketID() == 12 && z.getNameID() == nameId));
		leaveWithTheOptionTakenOffZiXuan(nameId);
	}

	/** T型表加入自选的期权在自选页上有名称（按期权规则）和最新价（经期权连接订阅的行情记录） */
	@Test
	public void anOptionAddedFromTheLongPressMenuShowsItsNameAndPriceOnTheZiXuanPage() throws Exception {
		MarketOptionActivity home = openOptionPage();
		int nameId = addTheFirstRowToZiXuan(home);
		String name = com.dorrazo.advanced.bambooutils.utils.TradeUtils.formatOptionName(12, nameId);
		home.gallery.setSelection(0);
		assertTrue(await(() -> home.curView instanceof MarketQuoteListView && ((ContractListAdapter) ((MarketQuoteListView) home.curView).getAdapter()).getDataList()
				.stream().anyMatch(row -> name.equals(row.get("futures_name")) && String.valueOf(row.get("zui_xin")).matches("....\\d+\\.\\d+"))));
		leaveWithTheOptionTakenOffZiXuan(nameId);
	}

	/** 自选里存下的期权，首页建自选页时期权码表未到（认不出，缓存为未识别）：码表到达后自选页列出它，有名称和最新价 */
	@Test
	public void anOptionSavedInZiXuanIsListedOnceTheOptionCodeTableArrives() throws Exception {
		MarketOptionActivity.readZiXuanFile();
		com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean saved = new com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean();
		saved.setMarketID(12);
		saved.setNameID(20102);
		saved.setOption(true);
		MarketOptionActivity.quotePageList.get(0).getZiXuanContractList().add(saved);
		AppConstants.optionCodeMap.clear();
		assertTrue(MarketOptionActivity.quotePageList.get(0).getCorrectZiXuanList().isEmpty());
		MarketOptionActivity home = openOptionPage(); // 期权页连上期权行情，期权码表到达
		String name = com.dorrazo.advanced.bambooutils.utils.TradeUtils.formatOptionName(12, 20102);
		home.gallery.setSelection(0);
		assertTrue(await(() -> home.curView instanceof MarketQuoteListView && ((ContractListAdapter) ((MarketQuoteListView) home.curView).getAdapter()).getDataList()
				.stream().anyMatch(row -> name.equals(row.get("futures_name")) && String.valueOf(row.get("zui_xin")).matches("....\\d+\\.\\d+"))));
		leaveWithTheOptionTakenOffZiXuan(20102);
	}

	/** 还原自选页，断开两个行情连接，翻页回到自选页（记在静态的 curIndex 里） */
	private static void leaveWithTheOptionTakenOffZiXuan(int nameId) throws Exception {
		MarketOptionActivity.regContract(12, nameId, "", 0);
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		MarketOptionActivity.curIndex = 0;
	}

	/** 长按T型表第一行，菜单的「加入自选」：返回该行认购期权的品种号 */
	private static int addTheFirstRowToZiXuan(MarketOptionActivity home) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int nameId = Integer.parseInt(((OptionQuoteView) home.curView).getCurrentQuoteList().get(0).get("option_nameID"));
		MarketOptionActivity.readZiXuanFile();
		((android.view.ViewGroup) ((android.view.ViewGroup) home.curView).getChildAt(2)).getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.longClickMenuPop.getContentView().findViewById(com.dorrazo.bamboo.R.id.addZixuanLayout).performClick();
		return nameId;
	}

	/** 期权页打开一个期权的看盘页（它订阅自己的合约，顶掉本页的期权），回到首页后期权页重新订阅本页的期权 */
	@Test
	public void comingBackFromAChartResubscribesTheOptionPage() throws Exception {
		MarketOptionActivity home = openOptionPage();
		String firstRow = com.dorrazo.advanced.bambooutils.utils.TradeUtils.formatOptionName(12, 20108);
		assertTrue(await(() -> app.market.option.QuoteCache.isSubscribed(firstRow, true)));
		homeController.pause().stop();
		home.application.dispatchIntent(new Intent().putExtra("request", 12).putExtra("MarketID", (byte) 12).putExtra("NameID", 20100)
				.putExtra("optionSimpleFlag", (byte) 1).putExtra("isOptionRequest", 1), "WatchChartTakeOrderActivity"); // 20100 的看盘界面
		assertTrue(await(() -> !app.market.option.QuoteCache.isSubscribed(firstRow, true)));
		homeController.restart().start().resume();
		assertTrue(await(() -> app.market.option.QuoteCache.isSubscribed(firstRow, true)));
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		MarketOptionActivity.curIndex = 0;
	}

	/** 手指点T型表一行的报价：左侧的报价打开左侧的合约，右侧的报价打开右侧（另一边）同一行权价的合约 */
	@Test
	public void tapOnAPriceCellOpensTheContractOfItsSide() throws Exception {
		MarketOptionActivity home = openOptionPage();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) home.curView).getChildAt(2)).getChildAt(0);
		android.view.ViewGroup left = (android.view.ViewGroup) ((android.view.ViewGroup) row.getChildAt(0)).getChildAt(0);
		OptionQuoteView view = (OptionQuoteView) home.curView;
		for (int side = 0; side < 2; side++) { // 右侧的最新价，左侧挨着行权价的最新价
			android.view.View cell = side == 0 ? ((android.view.ViewGroup) row.getChildAt(2)).getChildAt(0) : left.getChildAt(left.getChildCount() - 1);
			int[] at = new int[2];
			cell.getLocationInWindow(at);
			shadowOf(home).clearNextStartedActivities();
			long t = android.os.SystemClock.uptimeMillis();
			cell.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0));
			cell.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0));
			shadowOf(Looper.getMainLooper()).idle();
			Intent chart = shadowOf(home).getNextStartedActivity();
			assertEquals((side == 0 ? view.getSecondaryList() : view.getPrimaryList()).get(0).get("option_nameID"), chart == null ? "none" : "" + chart.getIntExtra("nameId", 0));
		}
		OptionManager.getInstance().killFuturesHandler("test");
		OptionManager.getInstance().killStockHandler("test");
		MarketOptionActivity.curIndex = 0;
	}
}
