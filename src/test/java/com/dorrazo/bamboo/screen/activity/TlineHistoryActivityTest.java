package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorrazo.bamboo.trans.option.TestMyApplication.await;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.market.option.MabiaoManager;
import app.market.option.OptionManager;
import app.trade.util.DateUtil;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.MarketConfigManager;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class TlineHistoryActivityTest {

	/** K线页点一根日线打开历史分时：按那天向行情服务器替身要单日分时，应答画成那天的走势，标题显示那天 */
	@Test
	public void pastDayIsRequestedAndDrawn() throws Exception {
		TestMyApplication.startQuoteServer(0, "stubs/quoteserver/quotes.txt");
		TestMyApplication.dropQuoteConnection(); // 前面测试留下的行情连接在时，新的连接请求不起作用
		OptionManager.getInstance().handleRequest(new Intent().putExtra("optionConnType", 0).putExtra("killHandler", true), "test");
		assertTrue(await(() -> OptionManager.isConnected() && MabiaoManager.isReady() && MabiaoManager.getContractByKey("m2605") != null && MarketConfigManager.loaded));

		// 替身的日线一根一个交易日，时间为那天首分钟（60 天，每天 240 分钟，当日的到此刻）；取倒数第二根
		int[] minutes = quoteserver.QuoteServer.sessionMinutes((int) (System.currentTimeMillis() / 1000), 3);
		final int day = minutes[58 * 240];
		ArrayList<Integer> days = new ArrayList<Integer>();
		days.add(day);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TlineHistoryActivity.class)
				.putExtra("MarketID", 3).putExtra("NameID", 201).putExtra("Time", String.valueOf(day))
				.putIntegerArrayListExtra("time_list", days);
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		try {
			TlineHistoryActivity screen = Robolectric.buildActivity(TlineHistoryActivity.class, intent).setup().get();
			assertTrue(await(() -> BeanCacheManager.getInstance().getHistory("3_201_" + day) != null));
			assertTrue(BeanCacheManager.getInstance().getHistory("3_201_" + day).getItems().size() >= 200);
			assertEquals(DateUtil.formatChineseDate(day), screen.tvTitleDate.getText().toString());
			View chart = (View) screen.tLineView.getParent();
			chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			chart.layout(0, 0, 720, 800); // 外层布局先画，把尺寸交给分时图
			chart.draw(new Canvas(Bitmap.createBitmap(720, 800, Bitmap.Config.ARGB_8888)));
		} finally {
			OptionManager.getInstance().killStockHandler("test");
		}
	}
}
