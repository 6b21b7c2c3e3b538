package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import app.draw.util.common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectActiveCycleActivityTest {

	/** 常用周期只有日线：勾上1分钟、去掉日线后返回，常用周期存为1分钟，K线默认周期不再常用，改为第一个常用周期；图表的周期弹窗只列1分钟 */
	@Test
	public void chosenCyclesAreSavedAndDefaultFollows() {
		AppConstants.activeCycleList.clear();
		AppConstants.activeCycleList.add("日线,6");
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		SelectActiveCycleActivity screen = Robolectric.buildActivity(SelectActiveCycleActivity.class).setup().get();

		screen.gridView.performItemClick(null, 0, 0); // 1分钟,1
		screen.gridView.performItemClick(null, 10, 10); // 日线,6
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertEquals(Arrays.asList("1分钟,1"), AppConstants.activeCycleList);
		assertEquals("1分钟,1|", AppUtils.getStringPref("activeCycle", ""));
		assertEquals(1, AppUtils.readIntPref("klineDefaultCycle", 6));
		assertEquals(4, shadowOf(screen).getResultCode());

		MarketOptionActivity.initMenuColor();
		Intent row = new Intent(RuntimeEnvironment.getApplication(), WatchChartTakeOrderActivity.class)
				.putExtra("marketId", 6).putExtra("nameId", 33955).putExtra("pageId", -5);
		Robolectric.buildActivity(WatchChartTakeOrderActivity.class, row).setup().visible().get().showCyclePopupWindow();
		GridView periods = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(4, periods.getAdapter().getCount()); // 一行四格，后三格空
		assertEquals("1分钟", ((Map<?, ?>) periods.getAdapter().getItem(0)).get("content"));
		assertNull(((Map<?, ?>) periods.getAdapter().getItem(1)).get("content"));
	}
}
