package com.dorrazo.advanced.drawchart.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.draw.util.common.AppUtils;
import app.market.option.MabiaoManager;
import app.market.option.OptionManager;

import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;
import com.dorrazo.advanced.trading.MarketStatusCache;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;


/**
 * 股票合约的日K线：K线页申请K线时也申请除权信息（请求 36），替身按数据文件的送股派息答出除权记录，除权缓存到后K线按
 * 复权设置折算：除权（2）时是服务器的原价，前复权（0）时除权日前的K线按 (价 + 配股价差) / 折股比 折算，之后的不变。
 */
@RunWith(RobolectricTestRunner.class)
public class StockRightsKLineTest {

	/** 按数据文件起一个替身行情服务器并连上它 */
	private static void connect(String dataFile) throws Exception {
		TestMyApplication.startQuoteServer(TestMyApplication.freePort(), dataFile);
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0), "test");
		assertTrue(await(() -> OptionManager.isConnected() && OptionManager.getInstance().getStockHandler().clientSocket != null));
	}

	@Test
	public void stockKLineShowsRestoredPricesWhenTheSettingIsOn() throws Exception {
		File data = File.createTempFile("stock", ".txt");
		// 10 股送 2 股派 5 元，20 天前除权：折股比 1.2，每股 -0.5
		Files.write(data.toPath(), ("account TRADING_USER_PLACEHOLDER - 0 0 0 0\nmarket 1 0 1 沪A\ncontract 1 600 s600 某股 0.01 12 1\nright 1 600 20 2 0 0 0 5\n")
				.getBytes(StandardCharsets.UTF_8));
		AppUtils.saveIntPref("defaultStockRestoreRight", 2);
		connect(data.getPath());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		KLineLayout kline = new KLineLayout(activity, null, null, null, null, 0, 0, EnumClasses.KLINE_CYCLE.TA_DAY, 0, true, false, false);
		activity.setContentView(kline);
		WatchChartTakeOrderActivity.marketId = 1;
		WatchChartTakeOrderActivity.nameId = 600;
		final KLineView view = kline.getMainView();
		view.setKLineShowing(true, true);
		assertTrue(await(() -> view.getKLineBeans().size() == 60 && MarketStatusCache.stockRightsCache.containsKey("1,600")));
		StockRightBean right = MarketStatusCache.stockRightsCache.get("1,600").get(0);
		assertEquals(1.2f, right.getBaseRatio(), 1e-5);
		assertEquals(-0.5f, right.getBaseValue(), 1e-5);
		ArrayList<KLineBean> served = view.getKLineBeans();

		AppUtils.saveIntPref("defaultStockRestoreRight", 0);
		view.layout(0, 0, 720, 800);
		view.draw(new Canvas(Bitmap.createBitmap(720, 800, Bitmap.Config.ARGB_8888)));
		ArrayList<KLineBean> restored = view.getKLineBeans();
		assertEquals(right.getStartDate(), served.get(39).getTime()); // 今天是第 60 根，20 天前是第 40 根
		for (int i = 0; i < 60; i++) {
			float expected = i < 39 ? (served.get(i).getClose() - 0.5f) / 1.2f : served.get(i).getClose();
			assertEquals(expected, restored.get(i).getClose(), 1e-3);
		}
		OptionManager.getInstance().killStockHandler("test");
		// 同一进程中后面的测试按 quotes.txt 的码表找合约：换回它
		connect("stubs/quoteserver/quotes.txt");
		MabiaoManager.getInstance().resetAndRequest();
		assertTrue(await(() -> MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null));
		OptionManager.getInstance().killStockHandler("test");
		WatchChartTakeOrderActivity.marketId = -1;
		WatchChartTakeOrderActivity.nameId = 0;
		MarketStatusCache.stockRightsCache.clear();
		AppUtils.saveIntPref("defaultStockRestoreRight", 0);
	}
}
