package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trade.login.TraderManager;

@RunWith(RobolectricTestRunner.class)
public class WatchChartTakeOrderActivityTest {

	/** 行情列表点一行打开看盘下单页：五个页面按标签放进画廊，先显示分时，可切到下单页 */
	@Test
	public void quoteRowOpensChartScreenWithItsPages() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		TraderManager.loginBean = new FixLoginResBean();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("goNext", true).putExtra("marketId", 6).putExtra("nameId", 33955)
				.putExtra("pageId", -5).putExtra("rootFrom", "marketTotakeOrder");
		try {
			WatchChartTakeOrderActivity screen = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup().get();

			assertEquals(33955, WatchChartTakeOrderActivity.nameId);
			assertEquals("news", screen.newsView.getTag());
			assertEquals("detail", screen.tradeView.getTag());
			assertEquals("tline", screen.tLineLinearLayout.getTag());
			assertEquals("kline", screen.kLineLinearLayout.getTag());
			assertEquals("order", screen.orderPage.getTag());
			assertEquals("tline", screen.getCurrentViewTag());
			assertSame(screen.tLineView, screen.curView);

			screen.setCurrentView("order");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("order", screen.getCurrentViewTag());
		} finally {
			TraderManager.loginBean = null;
		}
	}
}
