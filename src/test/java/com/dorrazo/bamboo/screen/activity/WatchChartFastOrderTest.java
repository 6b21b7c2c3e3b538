package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.function.Function;

import com.dorrazo.advanced.communication.trade.response.FixLoginResBean;
import com.dorrazo.bamboo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.trade.login.TraderManager;

@RunWith(RobolectricTestRunner.class)
public class WatchChartFastOrderTest {

	/** 横屏点标题栏闪电下单：标题区显示快捷下单条，点【买】按默认手数买开交给交易服务（请求 14） */
	@Test
	@Config(qualifiers = "land")
	public void landscapeFastOrderToolbarBuysOpen() throws Exception {
		fastOrderBuysOpen(screen -> screen.fastOrderTools);
	}

	/** 竖屏点闪电：弹出快速下单面板（模式 10），点面板的【买】经面板的数据监听（FastOrderButtonListener）买开 */
	@Test
	public void portraitFastOrderPanelBuysOpen() throws Exception {
		fastOrderBuysOpen(screen -> screen.inputPopup.getContentView());
	}

	private void fastOrderBuysOpen(Function<WatchChartTakeOrderActivity, View> fastOrderArea) throws Exception {
		WatchChartTakeOrderActivityTest.loadCodeTable();
		TraderManager.loginBean = new FixLoginResBean();
		TraderManager.sessionActive = true;
		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class).putExtra("marketId", 4).putExtra("nameId", 101);
		ActivityController<WatchChartTakeOrderActivity> controller = Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup();
		WatchChartTakeOrderActivity screen = controller.get();
		try {
			screen.fastOrderClickListener.onClick(null);
			shadowOf(Looper.getMainLooper()).idle();
			View buy = fastOrderArea.apply(screen).findViewById(R.id.fastOrderBidBtn);
			assertTrue(buy.isShown());
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

			buy.performClick();

			Intent order = WatchChartTakeOrderActivityTest.nextTradeRequest();
			assertEquals(14, order.getIntExtra("request", -1));
			assertEquals("cu2603", order.getStringExtra("contract"));
			assertEquals("1", order.getStringExtra("bidask"));
			assertEquals("0", order.getStringExtra("eoflag"));
			assertEquals("1", order.getStringExtra("ordervol"));
		} finally {
			screen.exitFastOrder();
			controller.destroy();
			WatchChartTakeOrderActivity.isPortrait = true;
			TraderManager.loginBean = null;
			TraderManager.sessionActive = false;
		}
	}
}
