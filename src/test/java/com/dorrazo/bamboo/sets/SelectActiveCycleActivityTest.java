package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.draw.util.common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectActiveCycleActivityTest {

	/** 常用周期只有日线：勾上1分钟、去掉日线后返回，常用周期存为1分钟，K线默认周期不再常用，改为第一个常用周期 */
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
	}
}
