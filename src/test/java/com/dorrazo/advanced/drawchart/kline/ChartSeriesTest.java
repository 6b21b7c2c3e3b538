package com.dorrazo.advanced.drawchart.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import app.chart.tline.TLineContainer;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;


/**
 * 看图页打开一个合约：分时页与K线页按当前合约向本机行情服务器替身请求，应答经 FrameDispatcher、MarketRequestHandler
 * 回到两个视图（分时缓存与K线数据），两个视图把它画出来（K线带主图指标）。
 */
@RunWith(RobolectricTestRunner.class)
public class ChartSeriesTest {

	@Test
	public void chartPagesShowTheServersSeries() throws Exception {
		TestMyApplication.startQuoteServer(TestMyApplication.freePort(), "stubs/quoteserver/quotes.txt");
		TestMyApplication.dropQuoteConnection(); // 前面测试留下的行情连接在时，新的连接请求不起作用
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(await(() -> OptionManager.isConnected() && MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null && MarketConfigManager.loaded));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<IndicatorInfo> trend = new ArrayList<IndicatorInfo>();
		trend.add(new IndicatorInfo(EnumClasses.TRENDINDEX.MA, 5, 10, 0, 0, 0, 0, 0, 0));
		KLineLayout kline = new KLineLayout(activity, null, trend, null, null, 0, 0, EnumClasses.KLINE_CYCLE.TA_DAY, 0, true, false, false);
		TLineContainer tline = new TLineContainer(activity, new ArrayList<IndicatorInfo>(), 0, 0, true, false, false);
		LinearLayout pages = new LinearLayout(activity);
		pages.addView(tline);
		pages.addView(kline);
		activity.setContentView(pages);
		WatchChartTakeOrderActivity.marketId = 3;
		WatchChartTakeOrderActivity.nameId = 201;
		tline.getTLineView().setDrawEnabled(true, true);
		final KLineView view = kline.getMainView();
		view.setKLineShowing(true, true);

		// 分时：当日到此刻的每一分钟（替身前 59 天各 240 分钟）；K线：服务器的 60 个交易日，日线一根一天
		assertTrue(await(() -> BeanCacheManager.getInstance().getSecond("3_201") != null && !view.getKLineBeans().isEmpty()));
		int today = quoteserver.QuoteServer.sessionMinutes((int) (System.currentTimeMillis() / 1000), 3).length - 59 * 240;
		assertTrue(BeanCacheManager.getInstance().getSecond("3_201").getBeanList().size() >= today);
		ArrayList<KLineBean> bars = view.getKLineBeans();
		assertEquals(60, bars.size());
		assertTrue(bars.get(1).getTime() - bars.get(0).getTime() >= 86400);
		assertTrue(bars.get(59).getHigh() >= bars.get(59).getClose() && bars.get(59).getLow() <= bars.get(59).getClose());
		view.layout(0, 0, 720, 800);
		view.draw(new Canvas(Bitmap.createBitmap(720, 800, Bitmap.Config.ARGB_8888)));
		tline.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		tline.layout(0, 0, 720, 800); // 外层布局先画，把尺寸交给分时图
		tline.draw(new Canvas(Bitmap.createBitmap(720, 800, Bitmap.Config.ARGB_8888)));
		OptionManager.getInstance().killStockHandler("test");
		WatchChartTakeOrderActivity.marketId = -1;
		WatchChartTakeOrderActivity.nameId = 0;
	}
}
