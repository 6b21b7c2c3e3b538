package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.screen.view.DetailChartView;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import app.chart.tline.ChartConfig;
import app.chart.tline.TlineHistoryManager;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

/**
 * 上期所行情页点一行（沪铜2603）打开的看盘页，行情来自本机的替身行情服务器：分时页画出当日的分时线，
 * K线页按周期格子选的周期画出蜡烛。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchChartLinesTest {

	ActivityController<WatchChartTakeOrderActivity> controller;

	@Before
	public void connect() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		// 前面测试留下的行情连接：关掉后等它的读线程退出，再连本测试的替身
		TestMyApplication.dropQuoteConnection();
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(TestMyApplication.await(() -> MabiaoManager.isReady() && MabiaoManager.getContractByKey("cu2603") != null
				&& MarketConfigManager.loaded && OptionManager.isConnected()));
	}

	@After
	public void disconnect() throws Exception {
		if (controller != null) {
			controller.destroy();
		}
		OptionManager.getInstance().killStockHandler("test");
	}

	/** 行情列表点一行时的意图 */
	WatchChartTakeOrderActivity openFromRow(int marketId, int nameId) {
		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("goNext", true).putExtra("marketId", marketId).putExtra("nameId", nameId)
				.putExtra("pageId", 0).putExtra("rootFrom", "marketTotakeOrder"); // 上期所页
		controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		return controller.get();
	}

	/** 视图画到位图上，数出颜色为 color 的像素 */
	static int pixels(View view, int... colors) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				for (int color : colors) {
					if (bitmap.getPixel(x, y) == color) {
						n++;
					}
				}
			}
		}
		return n;
	}

	/** 视图上半（价格区）里有颜色为 color 的像素的列数 */
	static int columns(View view, int color) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight() / 2; y++) {
				if (bitmap.getPixel(x, y) == color) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	static boolean waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	static View findText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void click(View view) {
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** 分时页画出替身的当日分时线；周期格子列出周期，点“5分钟”后K线页换成 300 根五分钟线并画出蜡烛；拖到最早一根补上更早的 */
	@Test
	public void timeShareDrawsItsLineAndTheChosenPeriodItsCandles() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		assertEquals("tline", screen.getCurrentViewTag());
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100));

		screen.setCurrentView("kline");
		click(findText(screen.getWindow().getDecorView(), "周期"));
		PopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> grid = (AdapterView<?>) periods.getContentView();
		int position = 2;
		View fiveMinutes = grid.getAdapter().getView(position, null, grid);
		assertNotNull(findText(fiveMinutes, "5分钟"));
		grid.performItemClick(fiveMinutes, position, grid.getItemIdAtPosition(position));
		assertTrue(waitFor(() -> screen.kLineView.getKLineBeans().size() == 300));
		assertTrue(pixels(screen.kLineLinearLayout, KLineDrawer.fallColor, KLineDrawer.downColor) > 100);

		// 向右拖到最早一根（手指一步步移动）：K线跟着手指移过的距离走，到头向替身要更早的五分钟线，接在前面画出
		int oldest = screen.kLineView.getKLineBeans().get(0).getTime();
		float w = screen.kLineView.getWidth(), step = (w - 20) / 15, bar = screen.kLineView.getStepX() + screen.kLineView.getBarGap();
		for (int drag = 0; drag < 40 && screen.kLineView.getKLineBeans().size() == 300; drag++) {
			long t = android.os.SystemClock.uptimeMillis();
			float y = screen.kLineView.getHeight() / 2f;
			int before = screen.kLineView.getDataCount();
			screen.kLineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
			for (int i = 1; i <= 15; i++) {
				screen.kLineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 10 + step * i, y, 0));
			}
			screen.kLineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 320, android.view.MotionEvent.ACTION_UP, w - 10, y, 0));
			if (drag == 0) {
				assertEquals((int) ((w - 20) / bar), before - screen.kLineView.getDataCount());
			}
			waitFor(() -> !screen.kLineView.isSyncing());
		}
		assertTrue(screen.kLineView.getKLineBeans().size() > 300);
		assertTrue(screen.kLineView.getKLineBeans().get(0).getTime() < oldest);
		assertTrue(pixels(screen.kLineLinearLayout, KLineDrawer.fallColor, KLineDrawer.downColor) > 100);
	}

	/** 分时坐标的 0.00%（基准价）是昨收，与行情的涨跌同一基准：当日分时画出后仍是，不是涨停价 */
	@Test
	public void timeShareZeroLineIsYesterdaysClose() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100));
		assertEquals(app.market.option.QuoteCache.getQuote(4, 101, false).getPreClose(), screen.tLineView.getDataSet().getCurrentPrice(), 0);
	}

	/** A股（贵州茅台）按昨结算取基准：分时的 0.00% 也是昨收（替身行情的昨结算），不是跌停价 */
	@Test
	public void stockTimeShareZeroLineIsYesterdaysClose() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(1, 601);
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100));
		assertEquals(app.market.option.QuoteCache.getQuote(1, 601, false).getPreClose(), screen.tLineView.getDataSet().getCurrentPrice(), 0);
	}

	/** 期权（豆粕期权 m2605-C-2800）的K线页：替身按标的物的分钟数据给期权定价，画出它的日线；标题的期权代码只占一行，整个写出 */
	@Test
	public void optionKLineHasItsDaysUnderAOneLineTitle() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(12, 20100);
		screen.setCurrentView("kline");
		assertTrue(waitFor(() -> screen.kLineView.getKLineBeans().size() == 60));
		screen.changeTitleContent("m2605-C-2800", true, false); // 期权码表来自期权行情，本测试没连：标题按它的代码写
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = (TextView) screen.title2.getCurrentView();
		assertEquals(1, title.getLineCount());
		assertEquals(0, title.getLayout().getEllipsisCount(0)); // 整个代码都写出，不省略成 m260…2800
	}

	/** K线页：主图画出均线（MA 的各条线），首次启动的默认副图成交量（CJL）按本地K线的量画出柱子；标题栏留给合约名 */
	@Test
	public void kLinePageDrawsTheMovingAveragesAndTheVolumeBars() throws Exception {
		com.dorrazo.bamboo.common.util.IndexSettingsUtil.syncActiveIndexes(false); // 启动页（LogoActivity）载入常用指标
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		screen.setCurrentView("kline");
		assertTrue(waitFor(() -> screen.kLineView.getKLineBeans().size() == 60 && screen.kLineView.getWidth() > 0));
		assertEquals("MA", screen.kLineView.getCurrentIndexName());
		Bitmap bitmap = Bitmap.createBitmap(screen.kLineView.getWidth(), screen.kLineView.getHeight(), Bitmap.Config.ARGB_8888);
		screen.kLineView.draw(new Canvas(bitmap));
		int lines = 0;
		for (int y = (int) (bitmap.getHeight() * 0.1f); y < bitmap.getHeight() * 0.55f; y++) { // 主图（图例行之下）
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int c = bitmap.getPixel(x, y);
				lines += android.graphics.Color.red(c) > 100 && android.graphics.Color.green(c) < 60 && android.graphics.Color.blue(c) > 100 ? 1 : 0; // MA20 的品红线
			}
		}
		assertTrue(lines > 100);
		assertEquals("CJL", screen.kLineView.getSelectedIndexName());
		int bars = 0;
		for (int y = (int) (bitmap.getHeight() * 0.6f); y < bitmap.getHeight() * 0.7f; y++) { // 副图（主图占上方 0.55，副图到 0.73）
			for (int x = 0; x < bitmap.getWidth(); x++) {
				bars += bitmap.getPixel(x, y) == KLineDrawer.fallColor || bitmap.getPixel(x, y) == KLineDrawer.downColor ? 1 : 0;
			}
		}
		assertTrue(bars > 1000);
		float share = screen.kLineView.getKLineBeans().get(59).getScale(); // 成交量标签 VOL: 量(买:卖) 的买方占比
		assertTrue(share >= 0 && share <= 1);
		// 标题栏：合约名有地方显示，切换账号只在下单页
		assertTrue(screen.findViewById(com.dorrazo.bamboo.R.id.watchchart_title_notice).getWidth() > 40);
		assertEquals("沪铜2603", ((TextView) screen.title2.getCurrentView()).getText().toString());
		assertEquals(View.GONE, screen.findViewById(com.dorrazo.bamboo.R.id.act_title_changeaccount).getVisibility());
	}

	/** 港股一行打开图表页：分时页找到港股的交易时段（09:30-12:00、13:00-16:00 两段），替身的分时落在这两段里，画出价格线 */
	@Test
	public void hongKongStockRowOpensTheChartOnItsSessions() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(42, 501);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.tLineView.getWidth() > 0 && !app.chart.tline.TimeShareBuilder.isTwoSessionDay(42, 501));
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100));
	}

	/** 当日分时：价格下方的量图画出成交量柱（替身的当日分时带当日累计量，红柱） */
	@Test
	public void todaysTimeShareDrawsItsVolumeBars() throws Exception {
		com.dorrazo.bamboo.common.util.IndexSettingsUtil.syncActiveIndexes(false); // 启动页（LogoActivity）载入常用指标
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.upColor) > 300));
	}

	/** 对比分时的量序列：头两根不计，第三根的累计量比第二根小（量重新累计）时，它的量就是本根的量 */
	@Test
	public void comparedTimeShareVolumesRestartOnTheThirdLine() throws Exception {
		java.util.ArrayList<com.dorrazo.advanced.communication.market.struct.TLineBean> lines = new java.util.ArrayList<>();
		for (float volume : new float[] {100, 300, 50, 80}) {
			com.dorrazo.advanced.communication.market.struct.TLineBean line = new com.dorrazo.advanced.communication.market.struct.TLineBean();
			line.setPrice(70000);
			line.setVolume(volume);
			lines.add(line);
		}
		app.chart.tline.TimeShareBuilder builder = new app.chart.tline.TimeShareBuilder(lines);
		builder.buildSeries(4, 101, true, null, 0, false);
		assertEquals(java.util.Arrays.asList(50f, 30f), builder.getDeltas());
	}

	/** K线页的“指标参数”打开指标对话框，四个标签有标题；摆动指标里选 MACD、再选随机指标，副图跟着换 */
	@Test
	public void swingIndicatorChosenInTheDialogTakesTheSubChart() throws Exception {
		com.dorrazo.bamboo.common.util.IndexSettingsUtil.syncActiveIndexes(false); // 启动页（LogoActivity）载入常用指标
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		screen.setCurrentView("kline");
		shadowOf(Looper.getMainLooper()).idle();
		click(findText(screen.getWindow().getDecorView(), "指标参数"));
		android.app.Dialog dialog = com.dorrazo.bamboo.common.util.IndexSettingsUtil.indexDialog;
		TextView swingTab = dialog.findViewById(com.dorrazo.bamboo.R.id.indexDialgTabTitle2);
		assertEquals("摆动指标", swingTab.getText().toString());
		swingTab.performClick();
		ViewGroup tabs = dialog.findViewById(com.dorrazo.bamboo.R.id.indexDialogTabContain);
		AdapterView<?> swings = (AdapterView<?>) tabs.getChildAt(2);
		for (String[] pick : new String[][] {{"平滑异同移动平均线", "MACD"}, {"随机指标", "KDJ"}}) {
			if (!dialog.isShowing()) {
				click(findText(screen.getWindow().getDecorView(), "指标参数"));
				dialog = com.dorrazo.bamboo.common.util.IndexSettingsUtil.indexDialog;
				dialog.findViewById(com.dorrazo.bamboo.R.id.indexDialgTabTitle2).performClick();
				swings = (AdapterView<?>) ((ViewGroup) dialog.findViewById(com.dorrazo.bamboo.R.id.indexDialogTabContain)).getChildAt(2);
			}
			int position = -1;
			for (int i = 0; i < swings.getAdapter().getCount() && position < 0; i++) {
				if (findText(swings.getAdapter().getView(i, null, swings), pick[0]) != null) {
					position = i;
				}
			}
			swings.performItemClick(swings.getAdapter().getView(position, null, swings), position, swings.getItemIdAtPosition(position));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pick[1], screen.kLineView.getSelectedIndexName());
		}
	}

	/** 指标参数：成交持仓指标里选成交量变异率，副图换成 VR，画在它图例下的量区；趋势指标里选布林线，图例 BOLL、MID、TOP、BOTTOM 排开，右半边也有字；摆动指标里选 RSI，副图画出它的线 */
	@Test
	public void volumeIndicatorAndBollLegendChosenInTheDialog() throws Exception {
		com.dorrazo.bamboo.common.util.IndexSettingsUtil.syncActiveIndexes(false); // 启动页（LogoActivity）载入常用指标
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		screen.setCurrentView("kline");
		assertTrue(waitFor(() -> screen.kLineView.getKLineBeans().size() == 60 && screen.kLineView.getWidth() > 0));
		pickInDialog(screen, com.dorrazo.bamboo.R.id.indexDialgTabTitle3, 3, "成交量变异率");
		pickInDialog(screen, com.dorrazo.bamboo.R.id.indexDialgTabTitle1, 1, "布林线");
		assertEquals("VR", screen.kLineView.getSelectedIndexName());
		Bitmap bitmap = Bitmap.createBitmap(screen.kLineView.getWidth(), screen.kLineView.getHeight(), Bitmap.Config.ARGB_8888);
		screen.kLineView.draw(new Canvas(bitmap));
		int text = 0;
		for (int y = 0; y < 15; y++) { // 图例行
			for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
				text += android.graphics.Color.red(bitmap.getPixel(x, y)) > 150 || android.graphics.Color.green(bitmap.getPixel(x, y)) > 150 ? 1 : 0;
			}
		}
		assertTrue(text > 20);
		int vr = 0;
		for (int y = (int) (bitmap.getHeight() * 0.6f); y < bitmap.getHeight() * 0.73f; y++) { // 图例（0.58）之下的量区：VR 的白线
			for (int x = bitmap.getWidth() / 5; x < bitmap.getWidth(); x++) {
				vr += android.graphics.Color.alpha(bitmap.getPixel(x, y)) > 200 && (bitmap.getPixel(x, y) & 0xffffff) > 0xe0e0e0 ? 1 : 0;
			}
		}
		assertTrue(vr > 20);
		pickInDialog(screen, com.dorrazo.bamboo.R.id.indexDialgTabTitle2, 2, "相对强弱指标");
		assertEquals("RSI", screen.kLineView.getSelectedIndexName());
		screen.kLineView.draw(new Canvas(bitmap));
		int lines = 0;
		for (int y = (int) (bitmap.getHeight() * 0.76f); y < bitmap.getHeight() * 0.95f; y++) { // 副图（0.73 起）图例行之下
			for (int x = bitmap.getWidth() / 5; x < bitmap.getWidth(); x++) { // 左边刻度之右
				int c = bitmap.getPixel(x, y);
				lines += android.graphics.Color.red(c) > 150 && android.graphics.Color.green(c) > 150 && android.graphics.Color.blue(c) < 100 ? 1 : 0; // RSI2 的黄线
			}
		}
		assertTrue(lines > 100);
	}

	/** “指标参数”对话框里点标签 tab，在它的列表里点名为 text 的一行 */
	static void pickInDialog(WatchChartTakeOrderActivity screen, int tabId, int tab, String text) {
		click(findText(screen.getWindow().getDecorView(), "指标参数"));
		android.app.Dialog dialog = com.dorrazo.bamboo.common.util.IndexSettingsUtil.indexDialog;
		dialog.findViewById(tabId).performClick();
		AdapterView<?> list = (AdapterView<?>) ((ViewGroup) dialog.findViewById(com.dorrazo.bamboo.R.id.indexDialogTabContain)).getChildAt(tab);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (findText(list.getAdapter().getView(i, null, list), text) != null) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 点K线上的一处：按下、抬起 */
	static void tapAt(View view, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 手指点一下按钮的中心 */
	static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
	}

	/** 标题栏的画线按钮显示画线工具条；类型弹窗里选线段、水平线，在K线上点两下、一下，两条线画成并记下 */
	@Test
	public void drawLineButtonDrawsTwoLinesOfDifferentTools() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		screen.setCurrentView("kline");
		assertTrue(waitFor(() -> screen.kLineView.getKLineBeans().size() > 0 && screen.kLineView.getWidth() > 0));
		tap(screen.actTitleLayout.buttonFor(5));
		assertEquals(View.VISIBLE, screen.btn_title_right_dl_layout.getVisibility());
		int[] tools = {com.dorrazo.bamboo.R.id.draw_line_tool_bar_btn_trend, com.dorrazo.bamboo.R.id.draw_line_tool_bar_btn_water};
		float w = screen.kLineView.getWidth(), h = screen.kLineView.getHeight();
		for (int tool : tools) {
			tap(screen.findViewById(com.dorrazo.bamboo.R.id.btn_imageview_type));
			PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			View row = types.getContentView().findViewById(tool);
			assertTrue(row.getHeight() > 0);
			row.performClick();
			pixels(screen.kLineLinearLayout); // 画一帧：画线管理按这一帧的图区换算点击
			tapAt(screen.kLineView, w * 0.3f, h * 0.3f);
			tapAt(screen.kLineView, w * 0.6f, h * 0.2f);
		}
		int drawn = screen.kLineView.getOffsetY().getGroups().size();
		tap(screen.actTitleLayout.buttonFor(5)); // 退出画线（画线状态是静态的）
		assertEquals(2, drawn);
	}

	/** K线页点标题的画线，再点工具条的类型：返回类型弹窗的内容 */
	static View openDrawLineTypes(WatchChartTakeOrderActivity screen) throws Exception {
		screen.setCurrentView("kline");
		assertTrue(waitFor(() -> screen.kLineView.getKLineBeans().size() > 0 && screen.kLineView.getWidth() > 0));
		tap(screen.actTitleLayout.buttonFor(5));
		tap(screen.findViewById(com.dorrazo.bamboo.R.id.btn_imageview_type));
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** 上期所页的一行（nameId）打开K线页，画线的类型选线段，在K线上点两下画成 */
	WatchChartTakeOrderActivity drawSegment(int nameId) throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, nameId);
		openDrawLineTypes(screen).findViewById(com.dorrazo.bamboo.R.id.draw_line_tool_bar_btn_trend).performClick();
		pixels(screen.kLineLinearLayout); // 画一帧：画线管理按这一帧的图区换算点击
		float w = screen.kLineView.getWidth(), h = screen.kLineView.getHeight();
		tapAt(screen.kLineView, w * 0.3f, h * 0.3f);
		tapAt(screen.kLineView, w * 0.6f, h * 0.2f);
		return screen;
	}

	/** 线段画成后手指向右拖约 200 像素，它的一端移出视图：线段照画（那一端的横坐标在视图外），不消失 */
	@Test
	public void segmentStaysDrawnWithOneEndPannedOff() throws Exception {
		WatchChartTakeOrderActivity screen = drawSegment(103); // 螺纹2605：画的线按合约记下，不落到别的测试的沪铜上
		float w = screen.kLineView.getWidth(), h = screen.kLineView.getHeight();
		long t = android.os.SystemClock.uptimeMillis();
		screen.kLineView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
		for (int i = 1; i <= 10; i++) {
			screen.kLineView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, w * 0.2f + 20 * i, h * 0.5f, 0));
		}
		screen.kLineView.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, w * 0.2f + 200, h * 0.5f, 0));
		int color = ((com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule) screen.kLineView.getOffsetY().getGroups().get(0).getModel()).getValue() | 0xFF000000;
		int drawn = pixels(screen.kLineView, color);
		tap(screen.actTitleLayout.buttonFor(5)); // 退出画线（画线状态是静态的）
		assertTrue(drawn > 50);
	}

	/** 画线工具条的类型弹窗和画成一条线后属性键的“确认删除画线？”弹窗都有底色（面板色），字不压在K线上 */
	@Test
	public void drawLinePopupsStandOnThePanelColour() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 104); // 沪银2606：画的线按合约记下，不落到别的测试的合约上
		View types = openDrawLineTypes(screen);
		android.graphics.drawable.Drawable typesBg = ((ViewGroup) types).getChildAt(0).getBackground();
		types.findViewById(com.dorrazo.bamboo.R.id.draw_line_tool_bar_btn_trend).performClick();
		pixels(screen.kLineLinearLayout); // 画一帧：画线管理按这一帧的图区换算点击
		float w = screen.kLineView.getWidth(), h = screen.kLineView.getHeight();
		tapAt(screen.kLineView, w * 0.3f, h * 0.3f);
		tapAt(screen.kLineView, w * 0.6f, h * 0.2f);
		tap(screen.findViewById(com.dorrazo.bamboo.R.id.btn_imageview_attribute));
		View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		boolean asks = findText(delete, "确认删除画线？") != null;
		tap(screen.actTitleLayout.buttonFor(5)); // 退出画线（画线状态是静态的）
		assertTrue(asks);
		assertEquals(0xFF, ((android.graphics.drawable.ColorDrawable) typesBg).getAlpha());
		assertEquals(0xFF, ((android.graphics.drawable.ColorDrawable) delete.getBackground()).getAlpha());
	}

	/** K线页重新打开（关掉再从行情行打开）后，画线管理里的线（从存下的画线载入） */
	java.util.ArrayList<com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine> reopenedLines(int nameId) throws Exception {
		tap(controller.get().actTitleLayout.buttonFor(5)); // 退出画线（画线状态是静态的）
		controller.destroy();
		WatchChartTakeOrderActivity again = openFromRow(4, nameId);
		again.setCurrentView("kline");
		assertTrue(waitFor(() -> again.kLineView.getKLineBeans().size() > 0 && again.kLineView.getWidth() > 0));
		pixels(again.kLineLinearLayout);
		return again.kLineView.getOffsetY().getGroups();
	}

	/** 线段画成后点属性键（删除），“确认删除画线？”点下去：线从图上去掉，重新打开K线页也不再有 */
	@Test
	public void confirmedDeleteRemovesTheLineForGood() throws Exception {
		WatchChartTakeOrderActivity screen = drawSegment(106); // 沪锌2604：画的线按合约记下，不落到别的测试的合约上
		int drawn = screen.kLineView.getOffsetY().getGroups().size();
		tap(screen.findViewById(com.dorrazo.bamboo.R.id.btn_imageview_attribute));
		click(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确认删除画线？"));
		int left = screen.kLineView.getOffsetY().getGroups().size();
		int reopened = reopenedLines(106).size();
		assertEquals(1, drawn);
		assertEquals(0, left);
		assertEquals(0, reopened);
	}

	/** 各窗口（页面、弹窗）里显示着的字为 text 的视图 */
	@SuppressWarnings("unchecked")
	static View shownText(String text) throws Exception {
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		java.lang.reflect.Field views = global.getDeclaredField("mViews");
		views.setAccessible(true);
		for (View root : (java.util.List<View>) views.get(global.getMethod("getInstance").invoke(null))) {
			View found = root.isShown() ? findText(root, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** 折线点四个点后点“完成”画成；属性键（删除）的“删除选中节点”去掉选中的（最后点的）节点，弹窗收起，重新打开K线页仍是三个节点 */
	@Test
	public void brokenLineCompletesAndItsDeletedNodeStaysDeleted() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 107); // 沪铅2604
		openDrawLineTypes(screen).findViewById(com.dorrazo.bamboo.R.id.draw_line_tool_bar_btn_broken).performClick();
		pixels(screen.kLineLinearLayout);
		float w = screen.kLineView.getWidth(), h = screen.kLineView.getHeight();
		for (float[] p : new float[][] {{0.15f, 0.35f}, {0.35f, 0.15f}, {0.55f, 0.35f}, {0.75f, 0.15f}}) {
			tapAt(screen.kLineView, w * p[0], h * p[1]);
		}
		click(shownText("完成")); // 折线下方浮出的“取消 | 完成”
		int drawn = screen.kLineView.getOffsetY().getGroups().size();
		tap(screen.findViewById(com.dorrazo.bamboo.R.id.btn_imageview_attribute));
		PopupWindow delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(findText(delete.getContentView(), "删除选中节点"));
		boolean closed = !delete.isShowing();
		int nodes = drawn == 1 ? screen.kLineView.getOffsetY().getGroups().get(0).getPoints().size() : 0;
		java.util.ArrayList<com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine> reopened = reopenedLines(107);
		assertEquals(1, drawn);
		assertTrue(closed);
		assertEquals(3, nodes);
		assertEquals(1, reopened.size());
		assertEquals(3, reopened.get(0).getPoints().size());
	}

	/** K线上长按一根日线浮出“历史分时”，点它打开那天的历史分时页，标题是那天的日期 */
	@Test
	public void longPressOnADayOpensItsHistoryTimeShare() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		screen.setCurrentView("kline");
		assertTrue(waitFor(() -> screen.kLineView.getKLineBeans().size() > 0 && screen.kLineView.getWidth() > 0));
		float x = screen.kLineView.getWidth() * 0.5f, y = screen.kLineView.getHeight() * 0.5f;
		long t = android.os.SystemClock.uptimeMillis();
		screen.kLineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		screen.kLineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_MOVE, x + 1, y, 0));
		screen.kLineView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, x + 1, y, 0));
		PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(history.isShowing());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		click(findText(history.getContentView(), "历史分时"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent day = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TlineHistoryActivity.class.getName(), day.getComponent().getClassName());
		int time = Integer.parseInt(day.getStringExtra("Time"));
		TlineHistoryActivity page = Robolectric.buildActivity(TlineHistoryActivity.class, day).setup().get();
		assertEquals(app.trade.util.DateUtil.formatChineseDate(time), page.tvTitleDate.getText().toString());
		assertTrue(!page.tvTitleDate.getText().toString().startsWith("1970"));
	}

	/** 盘口页：替身按当日分钟数据答的成交明细（0x301B，请求 24）到达明细表，明细表有高度；本合约订阅后的行情交给明细表，明细行画出 */
	@Test
	public void detailPageShowsTheStandInsTicks() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		screen.setCurrentView("detail");
		java.lang.reflect.Field items = DetailChartView.class.getDeclaredField("chartItems");
		items.setAccessible(true);
		java.lang.reflect.Field quote = DetailChartView.class.getDeclaredField("quote");
		quote.setAccessible(true);
		assertTrue(waitFor(() -> ((java.util.List<?>) items.get(screen.detailView)).size() > 100 && quote.get(screen.detailView) != null));
		assertEquals(101, ((com.dorrazo.advanced.communication.market.struct.QuoteBean) quote.get(screen.detailView)).getNameId());
	}

	/** 分时图上双指捏合：多日分时向替身要前一个交易日的分时（请求 60），画在当日之前 */
	@Test
	public void pinchOnTheTimeShareShowsThePreviousDay() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100));
		int[] at = new int[2];
		screen.tLineView.getLocationInWindow(at);
		float x = at[0] + screen.tLineView.getWidth() / 2f, y = at[1] + screen.tLineView.getHeight() / 2f;
		MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		ids[1].id = 1;
		MotionEvent.PointerCoords[] fingers = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		long t = android.os.SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
		float[] apart = {120, 120, 40, 40, 40}; // 两指由远而近
		for (int i = 0; i < actions.length; i++) {
			fingers[0].x = x - apart[i];
			fingers[1].x = x + apart[i];
			fingers[0].y = fingers[1].y = y;
			screen.tLineView.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], i == 0 || i == 4 ? 1 : 2, ids, fingers, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		try {
			assertEquals(2, TlineHistoryManager.enabled);
			java.lang.reflect.Field boxes = app.chart.tline.TLineView.class.getDeclaredField("historyBoxes");
			boxes.setAccessible(true);
			assertTrue(waitFor(() -> ((java.util.List<?>) boxes.get(screen.tLineView)).size() == 1));
			com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox day =
					(com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox) ((java.util.List<?>) boxes.get(screen.tLineView)).get(0);
			assertTrue(day.getItems().size() >= 200);
			java.lang.reflect.Field today = app.chart.tline.TLineView.class.getDeclaredField("cachedTLines");
			today.setAccessible(true);
			int todayFirst = ((java.util.List<com.dorrazo.advanced.communication.market.struct.TLineBean>) today.get(screen.tLineView)).get(0).getTime();
			assertTrue(day.getItems().get(day.getItems().size() - 1).getItem().getTime() < todayFirst);
			assertTrue(pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100);
		} finally {
			TlineHistoryManager.enabled = 1;
			TlineHistoryManager.cachedKeys.clear();
			app.draw.util.common.AppUtils.saveIntPref("tlineHistoryDays", 1);
		}
	}

	/** 侧边菜单滚到“历史分时”一格，点它 */
	static void openYearTimeShare(WatchChartTakeOrderActivity screen) {
		((ViewGroup) screen.findViewById(com.dorrazo.bamboo.R.id.act_title_right_btn_1)).getChildAt(0).performClick();
		for (int i = 0; i < screen.adapterForMenu.getCount(); i++) {
			if (findText(screen.adapterForMenu.getView(i, null, screen.gridView), "历史分时") != null) {
				screen.gridView.setSelection(i); // 菜单滚到这一格
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		click(findText(screen.gridView, "历史分时"));
	}

	/** 侧边菜单的“历史分时”换成年窗分时：替身答本年的分时（请求 86），画出价格线 */
	@Test
	public void sideMenuHistoryTimeShareDrawsTheYearLine() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100));
		try {
			openYearTimeShare(screen);
			assertTrue(TlineHistoryManager.maskRequested);
			// 一个交易日一格：价格线铺过替身今年的交易日（至多 60 天），不只是最右几格
			int days = Math.min(60, java.time.LocalDate.now().getDayOfYear() * 5 / 7);
			assertTrue(waitFor(() -> columns(screen.tLineLinearLayout, ChartConfig.priceLineColor) > days / 2));
		} finally {
			TlineHistoryManager.maskRequested = false;
			app.core.common.AppPrefs.saveBoolean("tlineyearday", false);
		}
	}

	/** A股（平安银行）侧边菜单的“历史分时”：年窗分时有自己的基准与刻度（不塌成一个价），行情的昨收不被年窗的基准改写 */
	@Test
	public void stockYearTimeShareKeepsTheLiveQuotesBase() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(1, 603);
		assertTrue(waitFor(() -> pixels(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 100));
		float preClose = app.market.option.QuoteCache.getQuote(1, 603, false).getPreClose();
		try {
			openYearTimeShare(screen);
			assertTrue(waitFor(() -> columns(screen.tLineLinearLayout, ChartConfig.priceLineColor) > 20));
			java.lang.reflect.Field low = app.chart.tline.TLineView.class.getDeclaredField("dragDy"); // 刻度的最低价：替身每个交易日都有一点，没有价为 0 的补空日
			low.setAccessible(true);
			assertTrue((float) low.get(screen.tLineView) > 0);
		} finally {
			TlineHistoryManager.maskRequested = false;
			app.core.common.AppPrefs.saveBoolean("tlineyearday", false);
		}
		assertEquals(preClose, app.market.option.QuoteCache.getQuote(1, 603, false).getPreClose(), 0);
	}

	/** 标题上滑切到上期所页的下一个合约（沪金2604），标题与行情跟着换；再下滑回到沪铜 */
	@Test
	public void titleSwipeSwitchesToTheNextContractOfThePage() throws Exception {
		WatchChartTakeOrderActivity screen = openFromRow(4, 101);
		for (boolean up : new boolean[] {true, false}) {
			long t = android.os.SystemClock.uptimeMillis();
			screen.title2.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
			screen.title2.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, 20, up ? -40 : 80, 0));
			int nameId = up ? 102 : 101;
			assertTrue(waitFor(() -> screen.quoteBean != null && screen.quoteBean.getNameId() == nameId));
			assertEquals(up ? "沪金2604" : "沪铜2603", ((TextView) screen.title2.getCurrentView()).getText().toString());
		}
	}

	/** 云端自编指标：指标对话框的趋势页选中云端指标即按本合约发首次申请，替身的拒绝（未开通）提示出来 */
	@Test
	public void cloudIndicatorChosenIsAppliedAndItsRefusalShown() throws Exception {
		OptionManager.getInstance().addListener(com.dorrazo.bamboo.trans.option.OptionMessageHandler.getInstance(RuntimeEnvironment.getApplication())); // 启动页做的
		com.dorrazo.bamboo.trans.service.BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		com.dorrazo.bamboo.common.util.IndexSettingsUtil.syncActiveIndexes(false); // 启动页（LogoActivity）载入常用指标
		String[] trends = com.dorrazo.advanced.common.constants.AppConstants.trendIndexes;
		com.dorrazo.advanced.bambooutils.utils.CloudManager.handleLoginResult(new org.json.JSONObject().put("result", "0|token|0|0|8001")); // 云账号已登录，没有云指标权限
		app.draw.util.common.AppUtils.putString("cloudIndexJson", "{\"data\":[{\"id\":\"7001\",\"type\":1,\"name\":\"云趋势\"}]}");
		com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager.getInstance().reload();
		com.dorrazo.advanced.common.constants.AppConstants.trendIndexes = new String[] {"cloudIndex,7001"}; // 常用趋势指标是这个云端指标
		try {
			WatchChartTakeOrderActivity screen = openFromRow(4, 101);
			screen.setCurrentView("kline");
			shadowOf(Looper.getMainLooper()).idle();
			click(findText(screen.getWindow().getDecorView(), "指标参数"));
			android.app.Dialog dialog = com.dorrazo.bamboo.common.util.IndexSettingsUtil.indexDialog;
			dialog.findViewById(com.dorrazo.bamboo.R.id.indexDialgTabTitle1).performClick();
			AdapterView<?> trendGrid = (AdapterView<?>) ((ViewGroup) dialog.findViewById(com.dorrazo.bamboo.R.id.indexDialogTabContain)).getChildAt(1);
			trendGrid.performItemClick(trendGrid.getAdapter().getView(0, null, trendGrid), 0, trendGrid.getItemIdAtPosition(0));
			assertFalse(com.dorrazo.bamboo.common.util.AppForegroundUtil.isAppInBackground("test")); // 看盘页在前台：小提示不被当成后台丢掉
			// 小提示经 OptionMessageHandler 交给 BambooDorrazoService（请求 8）显示
			assertTrue(waitFor(() -> {
				for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
					if (i.getIntExtra("request", -1) == 8 && "云趋势\n未开通该指标的使用权限".equals(i.getStringExtra("minMsg"))) {
						return true;
					}
				}
				return false;
			}));
		} finally {
			com.dorrazo.advanced.common.constants.AppConstants.trendIndexes = trends;
			com.dorrazo.advanced.bambooutils.utils.CloudManager.clearLoginState();
			app.draw.util.common.AppUtils.putString("cloudIndexJson", "");
			com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager.getInstance().reload();
		}
	}
}
