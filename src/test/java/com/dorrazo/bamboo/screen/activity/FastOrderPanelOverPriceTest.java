package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FastOrderPanelOverPriceTest {

	/** 竖屏快速下单面板：价格框键盘选【超价】显示超价标记（KeyActionListener），点【买】带面板的买价与超价类型下单 */
	@Test
	public void overPricePickReachesTheOrder() throws Exception {
		WatchChartFastOrderTest.withFastOrder(screen -> {
			View panel = screen.inputPopup.getContentView();
			panel.findViewById(R.id.editPriceFastOrder).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, panel.findViewById(R.id.layout_sp_btn).getVisibility()); // 价格框的键盘带价格键
			WatchChartTakeOrderActivityTest.tap(screen.inputPopup, R.id.inputBtnOver);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, panel.findViewById(R.id.priceOverFastOrder).getVisibility());

			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			panel.findViewById(R.id.fastOrderBidBtn).performClick();
			Intent order = WatchChartTakeOrderActivityTest.nextTradeRequest();
			assertEquals("3", order.getStringExtra("orderpricetype"));
			assertEquals(((TextView) panel.findViewById(R.id.fastOrderBidPrice)).getText().toString(), order.getStringExtra("orderprice"));
		});
	}

	/** 横屏标题栏快捷下单条：价格框的输入板选【超价】显示超价标记（FastOrderActionListener） */
	@Test
	@Config(qualifiers = "land")
	public void landscapeOverPricePickShowsTheMarker() throws Exception {
		WatchChartFastOrderTest.withFastOrder(screen -> {
			screen.fastOrderTools.findViewById(R.id.editPriceFastOrder).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			WatchChartTakeOrderActivityTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), R.id.inputBtnOver);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, screen.fastOrderTools.findViewById(R.id.priceOverFastOrder).getVisibility());
		});
	}
}
