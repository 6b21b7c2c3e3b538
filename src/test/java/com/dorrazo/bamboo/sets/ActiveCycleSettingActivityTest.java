package com.dorrazo.bamboo.sets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActiveCycleSettingActivityTest {

	/** 周期设置的常用周期：选择模式里勾上1分钟删除，返回后常用周期只剩日线，K线周期栏按它显示 */
	@Test
	public void deletedCycleLeavesTheActiveCycles() {
		ArrayList<String> before = new ArrayList<String>(AppConstants.activeCycleList);
		AppConstants.activeCycleList.clear();
		AppConstants.activeCycleList.addAll(Arrays.asList("日线,6", "1分钟,1"));
		try {
			BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
			ConfigSettingActivity hub = Robolectric.buildActivity(ConfigSettingActivity.class).setup().get();
			ListView settings = hub.findViewById(R.id.settingList);
			int row = 0;
			while (!"chartZhouQiSet".equals(((Map<?, ?>) settings.getAdapter().getItem(row)).get("nameId"))) {
				row++;
			}
			settings.performItemClick(null, row, 0);
			CycleAboutSettingActivity about = Robolectric.buildActivity(CycleAboutSettingActivity.class,
					shadowOf(hub).getNextStartedActivity()).setup().get();
			((ListView) about.findViewById(R.id.cycleList)).performItemClick(null, 0, 0);
			ActivityController<ActiveCycleSettingActivity> controller = Robolectric.buildActivity(ActiveCycleSettingActivity.class,
					shadowOf(about).getNextStartedActivity()).setup();
			ActiveCycleSettingActivity a = controller.get();
			shadowOf(Looper.getMainLooper()).idle();
			((ViewGroup) a.findViewById(R.id.act_title_right_btn_1)).getChildAt(0).performClick();
			a.listView.performItemClick(a.listView.getChildAt(1), 1, 1);
			a.findViewById(R.id.btn_delete).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			controller.pause();

			assertEquals(Arrays.asList("日线,6"), AppConstants.activeCycleList);
			assertEquals("日线,6|", AppUtils.getStringPref("activeCycle", ""));
		} finally {
			AppConstants.activeCycleList.clear();
			AppConstants.activeCycleList.addAll(before);
		}
	}
}
